/*
 * Gives typed access to the medium tab fragment layout: a ViewPager2 content area, a LinearLayout
 * holding tab titles and two ZPRoundButton titles. Either inflate overload inflates the layout and
 * passes its root to bind, which resolves the four ids in order and throws, naming the first one
 * missing. The fields are final and assigned once in the private constructor. Nothing here links
 * the title buttons to the pager; the caller must do that.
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
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class AppTabFragmentMediumBinding implements ViewBinding {
  /**
   * Returned by getRoot; the view given to bind must be a ConstraintLayout for its cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 tabContainer;

  @NonNull
  public final LinearLayout tabTitleArea;

  @NonNull
  public final ZPRoundButton titleDubbing;

  @NonNull
  public final ZPRoundButton titleSong;

  private AppTabFragmentMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 tabContainer, @NonNull LinearLayout tabTitleArea,
      @NonNull ZPRoundButton titleDubbing, @NonNull ZPRoundButton titleSong) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabTitleArea = tabTitleArea;
    this.titleDubbing = titleDubbing;
    this.titleSong = titleSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTabFragmentMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTabFragmentMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attaching stays a separate step; a parent, if given, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.app_tab_fragment_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTabFragmentMediumBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // id tracks the current lookup, so a break reports exactly the one missing. The order is
    // tab_container, tab_title_area, title_dubbing, then title_song.
    missingId: {
      id = R.id.tab_container;
      ViewPager2 tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_title_area;
      // Cast to LinearLayout at assignment; an unrelated view class under this id throws
      // ClassCastException.
      LinearLayout tabTitleArea = rootView.findViewById(id);
      if (tabTitleArea == null) {
        break missingId;
      }

      id = R.id.title_dubbing;
      ZPRoundButton titleDubbing = rootView.findViewById(id);
      if (titleDubbing == null) {
        break missingId;
      }

      id = R.id.title_song;
      ZPRoundButton titleSong = rootView.findViewById(id);
      if (titleSong == null) {
        break missingId;
      }

      // All four views were found, so the root cast to ConstraintLayout is the remaining
      // requirement.
      return new AppTabFragmentMediumBinding((ConstraintLayout) rootView, tabContainer,
          tabTitleArea, titleDubbing, titleSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
