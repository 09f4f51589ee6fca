/*
 * Binds the popup_share_preview layout. inflate builds the tree, and bind resolves six required
 * children by id and wraps them, with the root, in one object whose fields never change. Lookups
 * run in field order and stop at the first missing id, which is reported by resource name in a
 * NullPointerException.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PopupSharePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as ZPRoundButton, so the view under btn_share must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ZPRoundButton btnShare;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgShareBg;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; it only stores the reference.
   */
  @NonNull
  public final RecyclerView recyclerViewContent;

  @NonNull
  public final Space spaceHead;

  private PopupSharePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ZPRoundButton btnShare, @NonNull CircleImageView imgAvatar,
      @NonNull ImageView imgShareBg, @NonNull RecyclerView recyclerViewContent,
      @NonNull Space spaceHead) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.imgAvatar = imgAvatar;
    this.imgShareBg = imgShareBg;
    this.recyclerViewContent = recyclerViewContent;
    this.spaceHead = spaceHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSharePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, attach false lets the parent shape the root's layout params without attaching
    // it. A null parent, as from the one-argument inflate, skips that.
    View root = inflater.inflate(R.layout.popup_share_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which id is reported when several are absent: with both
    // btn_close and spaceHead missing, btn_close is named.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ZPRoundButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The view under img_avatar must be a CircleImageView; a plain ImageView there throws
      // ClassCastException on assignment.
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_share_bg;
      ImageView imgShareBg = rootView.findViewById(id);
      if (imgShareBg == null) {
        break missingId;
      }

      id = R.id.recyclerView_content;
      RecyclerView recyclerViewContent = rootView.findViewById(id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      id = R.id.spaceHead;
      Space spaceHead = rootView.findViewById(id);
      if (spaceHead == null) {
        break missingId;
      }

      // Every local is non-null here, matching the @NonNull fields, and the root cast needs a
      // ConstraintLayout root.
      return new PopupSharePreviewBinding((ConstraintLayout) rootView, btnClose, btnShare,
          imgAvatar, imgShareBg, recyclerViewContent, spaceHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
