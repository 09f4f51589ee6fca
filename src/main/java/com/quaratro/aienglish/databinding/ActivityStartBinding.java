/*
 * Wraps the start layout, whose views are inflated straight into a caller-supplied parent, so the
 * binding's root is that parent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityStartBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed, and getRoot later returns parent itself rather than the layout's top view.
    inflater.inflate(R.layout.activity_start, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityStartBinding(rootView);
  }
}
