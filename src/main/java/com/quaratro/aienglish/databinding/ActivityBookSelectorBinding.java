/*
 * Binds the activity_book_selector layout, a ConstraintLayout with a ViewPager2 and an included
 * title bar that gets its own nested binding. Both inflate methods funnel into bind. bind finds
 * the title bar first, wraps it through ComPageTitleBarBinding.bind, then finds the pager, and
 * returns a binding only when both are present.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityBookSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBookSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPageTitleBarBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      // Looked up as a plain View because the included layout's root is handed to its own binding
      // rather than kept here.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before view_pager is searched, so anything this nested bind throws surfaces even when
      // the pager is also missing.
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout.
      return new ActivityBookSelectorBinding((ConstraintLayout) rootView, binding_titleBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
