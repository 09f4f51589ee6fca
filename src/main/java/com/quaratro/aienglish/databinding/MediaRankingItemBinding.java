/*
 * Binds the six required children of the media_ranking_item layout to final fields: an avatar
 * CircleImageView from the hdodenhof library, a right-hand ImageButton and four TextViews. inflate
 * creates the ConstraintLayout-rooted tree and calls bind. bind finds each child by id, throws
 * naming the first missing one, and casts the root for getRoot().
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MediaRankingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final TextView txtIntro;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtRight;

  private MediaRankingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRight, @NonNull CircleImageView imgAvatar,
      @NonNull TextView txtIntro, @NonNull TextView txtName, @NonNull TextView txtOrder,
      @NonNull TextView txtRight) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.imgAvatar = imgAvatar;
    this.txtIntro = txtIntro;
    this.txtName = txtName;
    this.txtOrder = txtOrder;
    this.txtRight = txtRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attaching; the caller adds getRoot() to a container and
    // that container decides its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params even if attachToParent is false, so the
    // root's width and height attributes are honoured. The view is attached by hand only when
    // asked, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.media_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaRankingItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_right, img_avatar, txt_intro, txt_name, txt_order, txt_right. If txt_name and
    // txt_right are both missing, only txt_name is reported, since the block exits at the first
    // failure.
    missingId: {
      id = R.id.btn_right;
      ImageButton btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The generic findViewById casts on assignment, so a view under img_avatar that is not a
      // CircleImageView throws ClassCastException rather than returning null.
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.txt_intro;
      TextView txtIntro = rootView.findViewById(id);
      if (txtIntro == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_order;
      TextView txtOrder = rootView.findViewById(id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txt_right;
      TextView txtRight = rootView.findViewById(id);
      if (txtRight == null) {
        break missingId;
      }

      // The root cast comes last; a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException after all children were found.
      return new MediaRankingItemBinding((ConstraintLayout) rootView, btnRight, imgAvatar, txtIntro,
          txtName, txtOrder, txtRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
