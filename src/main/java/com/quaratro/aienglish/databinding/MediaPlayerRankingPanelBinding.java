/*
 * Binds the split line, tab bar and ViewPager2 of the media_player_ranking_panel layout, whose
 * content is inflated straight into a parent the caller supplies. inflate attaches the layout to
 * that parent and then binds the parent, so the parent becomes the binding's root. There is no
 * overload without a container.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quaratro.aienglish.R;

import java.util.Objects;

public final class MediaPlayerRankingPanelBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind, usually the parent given
   * to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ViewPager2 tabContainer;

  private MediaPlayerRankingPanelBinding(@NonNull View rootView, @NonNull View splitLine,
      @NonNull TabLayout tabBar, @NonNull ViewPager2 tabContainer) {
    this.rootView = rootView;
    this.splitLine = splitLine;
    this.tabBar = tabBar;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerRankingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's content to parent, so the lookups that follow
    // search parent and its new children.
    inflater.inflate(R.layout.media_player_ranking_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaPlayerRankingPanelBinding bind(@NonNull View rootView) {
    int id;
    // The order is split_line, then tab_bar, then tab_container. The first absent id is the one
    // named in the exception, and later ids are not searched.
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

      return new MediaPlayerRankingPanelBinding(rootView, splitLine, tabBar, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
