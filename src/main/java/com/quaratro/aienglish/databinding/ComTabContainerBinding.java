/*
 * Holds typed references to the tab container layout: a divider view, a TabLayout, a ViewPager2
 * and a NestedScrollableHost. The inflate overloads create the tree from the layout and pass it to
 * bind. bind resolves each child by ID and returns a binding only when all four are found. getRoot
 * gives back the ConstraintLayout that holds them.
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
import com.quaratro.aienglish.widgets.layout.NestedScrollableHost;

public final class ComTabContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ViewPager2 tabContainer;

  @NonNull
  public final NestedScrollableHost tabContainerNested;

  private ComTabContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View splitLine,
      @NonNull TabLayout tabBar, @NonNull ViewPager2 tabContainer,
      @NonNull NestedScrollableHost tabContainerNested) {
    this.rootView = rootView;
    this.splitLine = splitLine;
    this.tabBar = tabBar;
    this.tabContainer = tabContainer;
    this.tabContainerNested = tabContainerNested;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. It is added to only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.com_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComTabContainerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id is reassigned before each lookup, so on exit it names the view that failed. For example,
    // if split_line and tab_bar exist but tab_container does not, the message reports
    // tab_container, and tab_container_nested is never checked.
    missingId: {
      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      // findViewById is generic, so a view with this ID but of another class throws
      // ClassCastException at this assignment rather than falling through to the missing-view
      // error.
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_container;
      ViewPager2 tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_container_nested;
      NestedScrollableHost tabContainerNested = rootView.findViewById(id);
      if (tabContainerNested == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other type throws here even after every
      // lookup has succeeded.
      return new ComTabContainerBinding((ConstraintLayout) rootView, splitLine, tabBar,
          tabContainer, tabContainerNested);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
