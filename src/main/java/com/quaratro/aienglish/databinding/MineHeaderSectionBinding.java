/*
 * Exposes the eight child views of the mine_header_section layout, among them a Space, a plain
 * View and a CircleImageView, as final typed fields on one holder. The inflate overloads build a
 * detached tree and optionally add it to a parent. bind then finds each child by ID beneath the
 * root in a fixed order. A missing child aborts with a NullPointerException naming its resource,
 * and a root that is not a ConstraintLayout aborts with ClassCastException after the lookups.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MineHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Space, which draws nothing, so this view is useful only for its position and size.
   */
  @NonNull
  public final Space anchorAvatar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View bgHeaderCard;

  @NonNull
  public final ImageButton btnAvatarEditor;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtVipExpire;

  /**
   * Every field is final and set once here, so a binding refers to the same views for its whole
   * lifetime.
   */
  private MineHeaderSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorAvatar, @NonNull ConstraintLayout bannerContainer,
      @NonNull View bgHeaderCard, @NonNull ImageButton btnAvatarEditor,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgVip, @NonNull TextView txtName,
      @NonNull TextView txtVipExpire) {
    this.rootView = rootView;
    this.anchorAvatar = anchorAvatar;
    this.bannerContainer = bannerContainer;
    this.bgHeaderCard = bgHeaderCard;
    this.btnAvatarEditor = btnAvatarEditor;
    this.imgAvatar = imgAvatar;
    this.imgVip = imgVip;
    this.txtName = txtName;
    this.txtVipExpire = txtVipExpire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the inflated root; the parent still shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.mine_header_section, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up anchor_avatar first and txt_vip_expire last; that order decides which ID an error
   * reports when several are missing.
   */
  @NonNull
  public static MineHeaderSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.anchor_avatar;
      Space anchorAvatar = rootView.findViewById(id);
      if (anchorAvatar == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ConstraintLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // This lookup accepts any View type, so the check fails only when no view carries the ID at
      // all.
      id = R.id.bg_header_card;
      View bgHeaderCard = rootView.findViewById(id);
      if (bgHeaderCard == null) {
        break missingId;
      }

      id = R.id.btn_avatar_editor;
      ImageButton btnAvatarEditor = rootView.findViewById(id);
      if (btnAvatarEditor == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The result is cast to CircleImageView on assignment, so a plain ImageView under img_avatar
      // throws ClassCastException here.
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_vip_expire;
      TextView txtVipExpire = rootView.findViewById(id);
      if (txtVipExpire == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all eight children are found.
      return new MineHeaderSectionBinding((ConstraintLayout) rootView, anchorAvatar,
          bannerContainer, bgHeaderCard, btnAvatarEditor, imgAvatar, imgVip, txtName,
          txtVipExpire);
    }
    // If img_vip were absent, id would still hold R.id.img_vip here and the message would end in
    // ":id/img_vip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
