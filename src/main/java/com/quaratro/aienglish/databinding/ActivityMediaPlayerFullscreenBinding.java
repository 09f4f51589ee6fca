/*
 * Binds the activity_media_player_fullscreen layout. Its ConstraintLayout root also serves as
 * mediaPlayerContainer. Its two looked-up children are the title bar, wrapped in a nested binding,
 * and the video pager. A missing child ends bind with an exception naming its ID.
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

public final class ActivityMediaPlayerFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, taken by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout mediaPlayerContainer;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  @NonNull
  public final ViewPager2 videoPager;

  private ActivityMediaPlayerFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaPlayerContainer, @NonNull ComPageTitleBarBinding titleBar,
      @NonNull ViewPager2 videoPager) {
    this.rootView = rootView;
    this.mediaPlayerContainer = mediaPlayerContainer;
    this.titleBar = titleBar;
    this.videoPager = videoPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityMediaPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_player_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    missingId: {
      // This cast runs first, so a root of the wrong type fails with ClassCastException before any
      // lookup.
      ConstraintLayout mediaPlayerContainer = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      // Checked after title_bar, so if both are absent the message names title_bar.
      id = R.id.video_pager;
      ViewPager2 videoPager = rootView.findViewById(id);
      if (videoPager == null) {
        break missingId;
      }

      return new ActivityMediaPlayerFullscreenBinding((ConstraintLayout) rootView,
          mediaPlayerContainer, binding_titleBar, videoPager);
    }
    // Only reached through a break, with id holding the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
