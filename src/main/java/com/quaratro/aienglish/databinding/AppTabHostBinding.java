/*
 * Binds the tab host layout: a LinearLayout root holding a BottomNavigationView tab bar and a
 * FragmentContainerView. inflate builds the layout and calls bind, which finds both ids under the
 * root and throws with the missing id's resource name if either lookup fails. The fields are final
 * and set once in the private constructor.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaratro.aienglish.R;

public final class AppTabHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView homeTabBar;

  @NonNull
  public final FragmentContainerView homeTabHost;

  private AppTabHostBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView homeTabBar, @NonNull FragmentContainerView homeTabHost) {
    this.rootView = rootView;
    this.homeTabBar = homeTabBar;
    this.homeTabHost = homeTabHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only provides layout params; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.app_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTabHostBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // home_tab_bar is checked first, so if both views are absent the error names it.
    missingId: {
      id = R.id.home_tab_bar;
      BottomNavigationView homeTabBar = rootView.findViewById(id);
      if (homeTabBar == null) {
        break missingId;
      }

      id = R.id.home_tab_host;
      // Cast to FragmentContainerView at assignment; an unrelated view class under home_tab_host
      // throws ClassCastException instead of breaking out.
      FragmentContainerView homeTabHost = rootView.findViewById(id);
      if (homeTabHost == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AppTabHostBinding((LinearLayout) rootView, homeTabBar, homeTabHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
