/*
 * Holds typed references to the score popup's decoration image and score text, so callers can
 * reach them without searching the view tree again. Both inflate overloads build the view tree and
 * hand it to bind. bind can also be called directly on a tree that was inflated elsewhere.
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

public final class ComScorePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDecoration;

  @NonNull
  public final TextView txtScore;

  private ComScorePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDecoration, @NonNull TextView txtScore) {
    this.rootView = rootView;
    this.imgDecoration = imgDecoration;
    this.txtScore = txtScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComScorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComScorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView applies the parent's layout
    // parameters while keeping attachment optional. If attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.com_score_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComScorePopupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.img_decoration;
      ImageView imgDecoration = rootView.findViewById(id);
      if (imgDecoration == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the supplied root is itself a ConstraintLayout.
      return new ComScorePopupBinding((ConstraintLayout) rootView, imgDecoration, txtScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
