/*
 * Wraps a tabbed pager container: a split line view, a Material TabLayout and a ViewPager2 under a
 * constraint layout root. The inflate methods build R.layout.com_pager_lister_container and route
 * it through bind, which resolves the three children by ID and throws on the first one missing.
 * Nothing here connects tabBar to tabContainer; the wrapper only holds references to them.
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

import com.google.android.material.tabs.TabLayout;
import com.quaratro.aienglish.R;

public final class ComPagerListerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TabLayout tabBar;

  /**
   * Bound from R.id.tab_container and typed as ViewPager2, so a different view type under that ID
   * fails at this assignment with ClassCastException rather than at the null check.
   */
  @NonNull
  public final ViewPager2 tabContainer;

  private ComPagerListerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View splitLine, @NonNull TabLayout tabBar, @NonNull ViewPager2 tabContainer) {
    this.rootView = rootView;
    this.splitLine = splitLine;
    this.tabBar = tabBar;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPagerListerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent is passed, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPagerListerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent feeds layout params only; adding to it happens below, and fails with
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.com_pager_lister_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPagerListerContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order split_line, tab_bar, tab_container; for example, with split_line
    // present and tab_bar absent, the message names tab_bar even if tab_container is also absent.
    missingId: {
      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_container;
      ViewPager2 tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ComPagerListerContainerBinding((ConstraintLayout) rootView, splitLine, tabBar,
          tabContainer);
    }
    // The missing ID's full resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
