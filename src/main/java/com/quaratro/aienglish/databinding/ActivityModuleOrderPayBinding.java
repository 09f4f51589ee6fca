/*
 * Binds the order pay layout but exposes only its root, since no child views are referenced;
 * inflate creates the layout and bind wraps whatever view it is given.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ActivityModuleOrderPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityModuleOrderPayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_module_order_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleOrderPayBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and store a null root, so null is rejected here; a view
    // that is not a ConstraintLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityModuleOrderPayBinding((ConstraintLayout) rootView);
  }
}
