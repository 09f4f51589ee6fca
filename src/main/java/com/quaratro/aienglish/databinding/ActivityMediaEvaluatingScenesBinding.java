/*
 * Binds the activity_media_evaluating_scenes layout, whose ConstraintLayout root also serves as
 * evalSceneContainer. Only four children are looked up: the overlay, the controller, the pager and
 * the title bar. The title bar is wrapped in a nested binding. Any child not found ends bind with
 * an exception naming its ID.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.components.ZPEvaluateController;

public final class ActivityMediaEvaluatingScenesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root. It comes from casting the root, not from an ID lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout evalSceneContainer;

  @NonNull
  public final FrameLayout playerOverlay;

  /**
   * findViewById casts to the declared type, so a view with this ID of another class fails with
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final ZPEvaluateController sceneController;

  @NonNull
  public final ViewPager2 scenePager;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  private ActivityMediaEvaluatingScenesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout evalSceneContainer, @NonNull FrameLayout playerOverlay,
      @NonNull ZPEvaluateController sceneController, @NonNull ViewPager2 scenePager,
      @NonNull ComPageTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.evalSceneContainer = evalSceneContainer;
    this.playerOverlay = playerOverlay;
    this.sceneController = sceneController;
    this.scenePager = scenePager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaEvaluatingScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Inflating with attachToRoot false keeps the inflated view, not the parent, as the bound root.
   */
  @NonNull
  public static ActivityMediaEvaluatingScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_evaluating_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaEvaluatingScenesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout evalSceneContainer = (ConstraintLayout) rootView;

      id = R.id.player_overlay;
      FrameLayout playerOverlay = rootView.findViewById(id);
      if (playerOverlay == null) {
        break missingId;
      }

      id = R.id.scene_controller;
      ZPEvaluateController sceneController = rootView.findViewById(id);
      if (sceneController == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both scene_pager and title_bar are absent, only
      // scene_pager is reported.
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

      return new ActivityMediaEvaluatingScenesBinding((ConstraintLayout) rootView,
          evalSceneContainer, playerOverlay, sceneController, scenePager, binding_titleBar);
    }
    // Only reached through a break, when id holds the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
