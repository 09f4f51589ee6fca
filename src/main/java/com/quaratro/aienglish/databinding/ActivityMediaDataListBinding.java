/*
 * Binds the activity_media_data_list layout, a ConstraintLayout made of two included layouts, a
 * tab container and a rounded title bar, each wrapped in its own nested binding. bind finds pager
 * first and title_bar second, building each nested binding as soon as its view is found. It
 * returns the pair only when both exist.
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

public final class ActivityMediaDataListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as the nested binding rather than as a view, so the tab container's inner views are
   * reached through that binding, not through this class.
   */
  @NonNull
  public final ComTabContainerBinding pager;

  @NonNull
  public final ComPageTitleBarRoundBinding titleBar;

  private ActivityMediaDataListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComTabContainerBinding pager, @NonNull ComPageTitleBarRoundBinding titleBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaDataListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.pager;
      // A plain View lookup, because the included layout's root is passed whole to
      // ComTabContainerBinding.bind. That bind runs before title_bar is searched, so its failures
      // come first.
      View pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
      ComTabContainerBinding binding_pager = ComTabContainerBinding.bind(pager);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarRoundBinding binding_titleBar = ComPageTitleBarRoundBinding.bind(titleBar);

      return new ActivityMediaDataListBinding((ConstraintLayout) rootView, binding_pager,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
