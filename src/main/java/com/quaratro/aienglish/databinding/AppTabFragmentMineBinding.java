/*
 * Binds a layout whose root view is itself a RecyclerView, so rootView and mineLister are the same
 * object. bind does no id lookup; it checks the view for null and casts it to RecyclerView for
 * both fields.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class AppTabFragmentMineBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mineLister;

  private AppTabFragmentMineBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mineLister) {
    this.rootView = rootView;
    this.mineLister = mineLister;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTabFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTabFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_tab_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTabFragmentMineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as the list directly rather than searched for by id, so bind fails with
    // ClassCastException if the root is not a RecyclerView.
    RecyclerView mineLister = (RecyclerView) rootView;

    // Both fields receive the same instance, so getRoot() and mineLister are interchangeable.
    return new AppTabFragmentMineBinding((RecyclerView) rootView, mineLister);
  }
}
