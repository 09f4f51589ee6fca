/*
 * Binds the activity_media_player_scenes layout, whose MotionLayout root also serves as
 * mediaPlayerContainer. bind makes six lookups in a fixed order: action area, content, curtain,
 * overlay, scene pager and title bar. The first and last are wrapped in nested bindings as soon as
 * they are found. The first missing ID stops bind with an exception naming it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityMediaPlayerScenesBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ComMediumActionBarBinding actionArea;

  @NonNull
  public final MotionLayout mediaPlayerContainer;

  @NonNull
  public final ConstraintLayout playerContent;

  /**
   * Typed only as View, so callers must cast it before using any subclass API.
   */
  @NonNull
  public final View playerCurtain;

  @NonNull
  public final FrameLayout playerOverlay;

  @NonNull
  public final ViewPager2 scenePager;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  /**
   * Private, so every instance comes from bind after each lookup has returned a view.
   */
  private ActivityMediaPlayerScenesBinding(@NonNull MotionLayout rootView,
      @NonNull ComMediumActionBarBinding actionArea, @NonNull MotionLayout mediaPlayerContainer,
      @NonNull ConstraintLayout playerContent, @NonNull View playerCurtain,
      @NonNull FrameLayout playerOverlay, @NonNull ViewPager2 scenePager,
      @NonNull ComPageTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.mediaPlayerContainer = mediaPlayerContainer;
    this.playerContent = playerContent;
    this.playerCurtain = playerCurtain;
    this.playerOverlay = playerOverlay;
    this.scenePager = scenePager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added afterwards so the binding wraps the inflated view, not the parent.
   */
  @NonNull
  public static ActivityMediaPlayerScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_player_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerScenesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.action_area;
      View actionArea = rootView.findViewById(id);
      if (actionArea == null) {
        break missingId;
      }
      // Wrapped straight after its lookup, before the remaining children are checked.
      ComMediumActionBarBinding binding_actionArea = ComMediumActionBarBinding.bind(actionArea);

      // The cast comes after the action_area lookup, so a wrong root type throws
      // ClassCastException only once that child has been found.
      MotionLayout mediaPlayerContainer = (MotionLayout) rootView;

      id = R.id.player_content;
      ConstraintLayout playerContent = rootView.findViewById(id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.player_curtain;
      View playerCurtain = rootView.findViewById(id);
      if (playerCurtain == null) {
        break missingId;
      }

      id = R.id.player_overlay;
      FrameLayout playerOverlay = rootView.findViewById(id);
      if (playerOverlay == null) {
        break missingId;
      }

      // For example, with both scene_pager and title_bar absent, id stops at scene_pager and only
      // that ID is reported.
      id = R.id.scene_pager;
      ViewPager2 scenePager = rootView.findViewById(id);
      if (scenePager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      // Same object as mediaPlayerContainer, so getRoot and that field return the same object.
      return new ActivityMediaPlayerScenesBinding((MotionLayout) rootView, binding_actionArea,
          mediaPlayerContainer, playerContent, playerCurtain, playerOverlay, scenePager,
          binding_titleBar);
    }
    // Only reached through a break, with id holding the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
