/*
 * Holds the five views of the media_page_head_card layout, three ImageViews and two TextViews,
 * under a ConstraintLayout root. It is used both on its own through inflate and as a child
 * binding. MediaPageFragmentBinding calls bind on two separate included roots, which gives one
 * instance per card.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class MediaPageHeadCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtStat;

  private MediaPageHeadCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArrow, @NonNull ImageView imgBg, @NonNull ImageView imgIcon,
      @NonNull TextView txtLabel, @NonNull TextView txtStat) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgBg = imgBg;
    this.imgIcon = imgIcon;
    this.txtLabel = txtLabel;
    this.txtStat = txtStat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPageHeadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPageHeadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.media_page_head_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPageHeadCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup to return null decides the reported id. For example, with img_bg and
      // img_icon both absent, only img_bg is named because the search stops there.
      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = rootView.findViewById(id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_stat;
      TextView txtStat = rootView.findViewById(id);
      if (txtStat == null) {
        break missingId;
      }

      // A card root that is not a ConstraintLayout throws ClassCastException here even when all
      // five views exist. A parent binding's nested call fails the same way for such a root.
      return new MediaPageHeadCardBinding((ConstraintLayout) rootView, imgArrow, imgBg, imgIcon,
          txtLabel, txtStat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
