/*
 * Binds the welcome_guide_screen layout: a LinearLayout root with a ZPRoundButton, a ViewPager2
 * and a Material TabLayout, held in public final fields. The inflate overloads build the tree and
 * hand its root to bind. bind looks up btn_to_study, pager and pager_indicator in that order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * A view binding for {@link R.layout#welcome_guide_screen} layout.
 */
public final class WelcomeGuideScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZPRoundButton btnToStudy;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout pagerIndicator;

  private WelcomeGuideScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ZPRoundButton btnToStudy, @NonNull ViewPager2 pager,
      @NonNull TabLayout pagerIndicator) {
    this.rootView = rootView;
    this.btnToStudy = btnToStudy;
    this.pager = pager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeGuideScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeGuideScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root its layout params without adding it.
    // The explicit addView below does the attaching, and only on request.
    View root = inflater.inflate(R.layout.welcome_guide_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeGuideScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks here with id left at that lookup. For instance, a layout without
    // pager_indicator gets past the first two checks, and the message names pager_indicator.
    missingId: {
      id = R.id.btn_to_study;
      ZPRoundButton btnToStudy = rootView.findViewById(id);
      if (btnToStudy == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      TabLayout pagerIndicator = rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new WelcomeGuideScreenBinding((LinearLayout) rootView, btnToStudy, pager,
          pagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
