/*
 * Binds the activity_media_song_player layout, whose root is a MotionLayout. bind makes eight
 * lookups in a fixed order. It wraps action_area and title_bar in nested bindings and keeps the
 * rest as typed views. The root is exposed only through getRoot, with no second field for it. The
 * first ID not found stops bind with an exception naming it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityMediaSongPlayerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ComMediumActionBarBinding actionArea;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  /**
   * Typed only as View, so callers must cast it before using any subclass API.
   */
  @NonNull
  public final View coverFake;

  /**
   * findViewById casts to the declared type, so a view with this ID of another class fails with
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final ImageView djBar;

  @NonNull
  public final ConstraintLayout playerContent;

  @NonNull
  public final ViewPager2 songsPager;

  @NonNull
  public final ComPageTitleBarBinding titleBar;

  private ActivityMediaSongPlayerBinding(@NonNull MotionLayout rootView,
      @NonNull ComMediumActionBarBinding actionArea, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPrev, @NonNull View coverFake, @NonNull ImageView djBar,
      @NonNull ConstraintLayout playerContent, @NonNull ViewPager2 songsPager,
      @NonNull ComPageTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.coverFake = coverFake;
    this.djBar = djBar;
    this.playerContent = playerContent;
    this.songsPager = songsPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSongPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added afterwards so the binding wraps the inflated view.
   */
  @NonNull
  public static ActivityMediaSongPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_song_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a MotionLayout, or the final constructor call throws ClassCastException after
   * every lookup has succeeded.
   */
  @NonNull
  public static ActivityMediaSongPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    // Each break leaves id at the failed lookup. For example, if cover_fake and dj_bar are both
    // absent, only cover_fake is reported.
    missingId: {
      id = R.id.action_area;
      View actionArea = rootView.findViewById(id);
      if (actionArea == null) {
        break missingId;
      }
      // Wrapped straight after its lookup, before the remaining children are checked.
      ComMediumActionBarBinding binding_actionArea = ComMediumActionBarBinding.bind(actionArea);

      id = R.id.btn_next;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.cover_fake;
      View coverFake = rootView.findViewById(id);
      if (coverFake == null) {
        break missingId;
      }

      id = R.id.dj_bar;
      ImageView djBar = rootView.findViewById(id);
      if (djBar == null) {
        break missingId;
      }

      id = R.id.player_content;
      ConstraintLayout playerContent = rootView.findViewById(id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.songs_pager;
      ViewPager2 songsPager = rootView.findViewById(id);
      if (songsPager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      return new ActivityMediaSongPlayerBinding((MotionLayout) rootView, binding_actionArea,
          btnNext, btnPrev, coverFake, djBar, playerContent, songsPager, binding_titleBar);
    }
    // Only reached through a break, with id holding the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
