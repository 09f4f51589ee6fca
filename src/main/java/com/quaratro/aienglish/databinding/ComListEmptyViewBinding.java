/*
 * Gives typed access to the com_list_empty_view layout: a ConstraintLayout root holding a sketch
 * image, a description text and a check button. inflate either leaves the new root detached or
 * adds it to a given parent. bind checks that all three children exist before constructing the
 * binding.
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
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnCheck;

  @NonNull
  public final ImageView imgSketch;

  @NonNull
  public final TextView txtDesc;

  private ComListEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnCheck, @NonNull ImageView imgSketch, @NonNull TextView txtDesc) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.imgSketch = imgSketch;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent only shapes the root's layout params. With true, the
   * root is also appended to the parent through addView after inflation.
   */
  @NonNull
  public static ComListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComListEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // The order btn_check, img_sketch, txt_desc decides which id the error reports when several
    // views are missing: only the first absent one is named.
    missingId: {
      id = R.id.btn_check;
      ZPRoundButton btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.img_sketch;
      ImageView imgSketch = rootView.findViewById(id);
      if (imgSketch == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = rootView.findViewById(id);
      if (txtDesc == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind accepts any view whose own class is a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new ComListEmptyViewBinding((ConstraintLayout) rootView, btnCheck, imgSketch, txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
