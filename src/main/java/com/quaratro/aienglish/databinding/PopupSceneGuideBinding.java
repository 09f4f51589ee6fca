/*
 * Inflates the popup_scene_guide layout and holds its root ConstraintLayout with one ImageView and
 * one TextView. bind builds the instance only after both ids resolve, so both public fields are
 * non-null.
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

/**
 * 场景模式下引导界面
 */
public final class PopupSceneGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMascot;

  @NonNull
  public final TextView txtHint;

  private PopupSceneGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMascot,
      @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.imgMascot = imgMascot;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSceneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attachment is done by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_scene_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSceneGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // img_mascot is checked first, so it is the one reported when both views are missing.
      id = R.id.img_mascot;
      ImageView imgMascot = rootView.findViewById(id);
      if (imgMascot == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView txtHint = rootView.findViewById(id);
      if (txtHint == null) {
        break missingId;
      }

      return new PopupSceneGuideBinding((ConstraintLayout) rootView, imgMascot, txtHint);
    }
    // Reached only after a lookup returned null; id still holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
