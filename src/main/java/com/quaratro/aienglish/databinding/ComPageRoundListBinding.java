/*
 * Wraps a round-list page layout: a constraint layout root holding a round title bar, a title
 * container, a page indicator view and a view pager, each exposed as a typed final field. Both
 * inflate methods build the tree and pass it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks up every child by ID, stops at the first one missing, and wraps the title
 * bar through ComPageTitleBarRoundBinding.bind so that its own children are reachable through
 * titleBar.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ComPageRoundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComPageTitleBarRoundBinding titleBar;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View viewPageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ComPageRoundListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPageTitleBarRoundBinding titleBar, @NonNull LinearLayout titleContainer,
      @NonNull View viewPageIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.titleContainer = titleContainer;
    this.viewPageIndicator = viewPageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPageRoundListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater supplies no parent layout params and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageRoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach is forced off, so layout params still match the
    // parent while attaching is done by hand below; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.com_page_round_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageRoundListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out leaves id naming the
    // first missing view: with title_bar found but title_container absent, the message names
    // title_container.
    missingId: {
      View titleBar;
      id = R.id.title_bar;
      titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound before the later lookups, so a child missing inside it fails with
      // that wrapper's exception first.
      ComPageTitleBarRoundBinding binding_titleBar = ComPageTitleBarRoundBinding.bind(titleBar);

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.view_page_indicator;
      View viewPageIndicator = rootView.findViewById(id);
      if (viewPageIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComPageRoundListBinding((ConstraintLayout) rootView, binding_titleBar,
          titleContainer, viewPageIndicator, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
