/*
 * Binds the activity_media_player_container layout, whose MotionLayout root also serves as
 * mediaPlayerContainer. bind checks seven IDs in order. It wraps action_area and title_bar in
 * nested bindings as soon as each is found. It keeps two ViewStubs uninflated, so their content
 * can be inflated later on demand. The first ID that is not found ends bind with an exception
 * naming it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityMediaPlayerContainerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Nested binding made from the view with ID action_area, not that view itself.
   */
  @NonNull
  public final ComMediumActionBarBinding actionArea;

  @NonNull
  public final ViewPager2 mediaPager;

  @NonNull
  public final MotionLayout mediaPlayerContainer;

  /**
   * A ViewStub removes itself from the tree when inflated, so this field keeps referring to the
   * stub. bind on this root must therefore run before either stub is inflated, or the lookup no
   * longer finds it.
   */
  @NonNull
  public final ViewStub musicOverlay;

  @NonNull
  public final View overlayBound;

  @NonNull
  public final ConstraintLayout playerContent;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  @NonNull
  public final ViewStub videoOverlayStub;

  private ActivityMediaPlayerContainerBinding(@NonNull MotionLayout rootView,
      @NonNull ComMediumActionBarBinding actionArea, @NonNull ViewPager2 mediaPager,
      @NonNull MotionLayout mediaPlayerContainer, @NonNull ViewStub musicOverlay,
      @NonNull View overlayBound, @NonNull ConstraintLayout playerContent,
      @NonNull ComPageTitleBarBinding titleBar, @NonNull ViewStub videoOverlayStub) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.mediaPager = mediaPager;
    this.mediaPlayerContainer = mediaPlayerContainer;
    this.musicOverlay = musicOverlay;
    this.overlayBound = overlayBound;
    this.playerContent = playerContent;
    this.titleBar = titleBar;
    this.videoOverlayStub = videoOverlayStub;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added afterwards so the returned binding wraps the inflated view.
   */
  @NonNull
  public static ActivityMediaPlayerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_player_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerContainerBinding bind(@NonNull View rootView) {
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

      id = R.id.media_pager;
      ViewPager2 mediaPager = rootView.findViewById(id);
      if (mediaPager == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after action_area and media_pager have been found.
      MotionLayout mediaPlayerContainer = (MotionLayout) rootView;

      id = R.id.music_overlay;
      ViewStub musicOverlay = rootView.findViewById(id);
      if (musicOverlay == null) {
        break missingId;
      }

      id = R.id.overlay_bound;
      View overlayBound = rootView.findViewById(id);
      if (overlayBound == null) {
        break missingId;
      }

      id = R.id.player_content;
      ConstraintLayout playerContent = rootView.findViewById(id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      id = R.id.video_overlay_stub;
      ViewStub videoOverlayStub = rootView.findViewById(id);
      if (videoOverlayStub == null) {
        break missingId;
      }

      // Same object as mediaPlayerContainer, so getRoot and that field return the same object.
      return new ActivityMediaPlayerContainerBinding((MotionLayout) rootView, binding_actionArea,
          mediaPager, mediaPlayerContainer, musicOverlay, overlayBound, playerContent,
          binding_titleBar, videoOverlayStub);
    }
    // Only reached through a break, with id holding the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
