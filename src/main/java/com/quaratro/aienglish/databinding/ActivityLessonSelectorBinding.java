/*
 * Binds the activity_lesson_selector layout, whose root is a FrameLayout holding a back button, a
 * ViewPager2 of units and a RecyclerView of unit tabs. Both inflate methods end in bind. bind
 * looks the three views up in the order btn_back, unit_pager, unit_tabs and stops at the first one
 * that is absent, so only that ID appears in the error.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityLessonSelectorBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, and both getRoot and the cast in bind use that type. If the
   * layout's root became another class, bind would throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ViewPager2 unitPager;

  @NonNull
  public final RecyclerView unitTabs;

  private ActivityLessonSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ViewPager2 unitPager,
      @NonNull RecyclerView unitTabs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.unitPager = unitPager;
    this.unitTabs = unitTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_lesson_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.unit_pager;
      ViewPager2 unitPager = rootView.findViewById(id);
      if (unitPager == null) {
        break missingId;
      }

      id = R.id.unit_tabs;
      RecyclerView unitTabs = rootView.findViewById(id);
      if (unitTabs == null) {
        break missingId;
      }

      return new ActivityLessonSelectorBinding((FrameLayout) rootView, btnBack, unitPager,
          unitTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
