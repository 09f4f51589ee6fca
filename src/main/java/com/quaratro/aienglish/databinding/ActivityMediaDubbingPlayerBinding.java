/*
 * Binds the views of the activity_media_dubbing_player layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, and bind can also take
 * a root that is already inflated. bind looks up each required child in a fixed order. It either
 * builds the binding or throws, naming the first ID it could not find. The title_bar child is
 * exposed as a nested binding instead of a raw view.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;

public final class ActivityMediaDubbingPlayerBinding implements ViewBinding {
  /**
   * Root of the layout. It stays private and is exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionArea;

  @NonNull
  public final Space anchorActionBar;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ConstraintLayout captionsArea;

  /**
   * Typed only as View, so callers must cast it before using any subclass API.
   */
  @NonNull
  public final View ranking;

  @NonNull
  public final LinearLayout rankingArea;

  @NonNull
  public final ConstraintLayout seekBarArea;

  @NonNull
  public final ViewPager2 songsPager;

  /**
   * Nested binding built from the view with ID title_bar, not that view itself.
   */
  @NonNull
  public final ComPageTitleBarBinding titleBar;

  /**
   * Private, so every instance comes from bind, which only calls it once each lookup has returned
   * a view.
   */
  private ActivityMediaDubbingPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionArea, @NonNull Space anchorActionBar,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev,
      @NonNull ConstraintLayout captionsArea, @NonNull View ranking,
      @NonNull LinearLayout rankingArea, @NonNull ConstraintLayout seekBarArea,
      @NonNull ViewPager2 songsPager, @NonNull ComPageTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.anchorActionBar = anchorActionBar;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.captionsArea = captionsArea;
    this.ranking = ranking;
    this.rankingArea = rankingArea;
    this.seekBarArea = seekBarArea;
    this.songsPager = songsPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaDubbingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards. The parent still supplies
   * layout params, while the binding wraps the inflated view rather than the parent. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityMediaDubbingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_dubbing_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the constructor call below throws ClassCastException
   * after every lookup has succeeded.
   */
  @NonNull
  public static ActivityMediaDubbingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    // A break skips the return and falls to the error path with id still set. For example, if
    // btn_prev is absent, id holds R.id.btn_prev and the message names that resource.
    missingId: {
      id = R.id.action_area;
      ConstraintLayout actionArea = rootView.findViewById(id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.anchor_action_bar;
      Space anchorActionBar = rootView.findViewById(id);
      if (anchorActionBar == null) {
        break missingId;
      }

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

      id = R.id.captions_area;
      ConstraintLayout captionsArea = rootView.findViewById(id);
      if (captionsArea == null) {
        break missingId;
      }

      id = R.id.ranking_;
      View ranking = rootView.findViewById(id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.ranking_area;
      LinearLayout rankingArea = rootView.findViewById(id);
      if (rankingArea == null) {
        break missingId;
      }

      id = R.id.seek_bar_area;
      ConstraintLayout seekBarArea = rootView.findViewById(id);
      if (seekBarArea == null) {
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

      return new ActivityMediaDubbingPlayerBinding((ConstraintLayout) rootView, actionArea,
          anchorActionBar, btnNext, btnPrev, captionsArea, ranking, rankingArea, seekBarArea,
          songsPager, binding_titleBar);
    }
    // Turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
