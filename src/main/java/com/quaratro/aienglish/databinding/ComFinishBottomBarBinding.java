/*
 * Wraps the com_finish_bottom_bar layout, whose root is a ConstraintLayout, and exposes its retry
 * and submit buttons and its finished text. Callers either inflate through one of the two
 * overloads or hand an already-inflated view to bind. Both paths end in bind, which resolves the
 * three child views and builds the binding only if all of them exist.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComFinishBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnRetry;

  @NonNull
  public final ZPRoundButton btnSubmit;

  @NonNull
  public final TextView txtFinished;

  private ComFinishBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnRetry, @NonNull ZPRoundButton btnSubmit,
      @NonNull TextView txtFinished) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.btnSubmit = btnSubmit;
    this.txtFinished = txtFinished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout params from the XML are therefore
   * not applied, and the caller must add the root to a container itself.
   */
  @NonNull
  public static ComFinishBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComFinishBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the call returns the layout's own root rather than the
    // parent; a given parent still supplies the root's layout params. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.com_finish_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComFinishBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_retry;
      ZPRoundButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ZPRoundButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.txt_finished;
      TextView txtFinished = rootView.findViewById(id);
      if (txtFinished == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout. A view of another type given to bind
      // throws ClassCastException here, after all three lookups have succeeded.
      return new ComFinishBottomBarBinding((ConstraintLayout) rootView, btnRetry, btnSubmit,
          txtFinished);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
