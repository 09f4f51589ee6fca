/*
 * Inflates the popup_eval_score layout and exposes its root ConstraintLayout plus an ImageView and
 * a TextView. An instance comes only from bind, after both lookups succeed, so the two public
 * fields are never null.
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

public final class PopupEvalScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDecoration;

  @NonNull
  public final TextView txtScore;

  private PopupEvalScoreBinding(@NonNull ConstraintLayout rootView,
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
  public static PopupEvalScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEvalScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_eval_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEvalScoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // img_decoration is checked before txt_score. If both are missing, only img_decoration
      // appears in the exception, because the block is left at the first failure.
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

      // The cast assumes the layout's top element is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new PopupEvalScoreBinding((ConstraintLayout) rootView, imgDecoration, txtScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
