/*
 * Holds typed references to the next and previous ImageButtons and the dj_bar ImageView of the
 * media_player_overlay_song layout. inflate builds the tree and delegates to bind. bind looks up
 * each child by id, stops at the first one missing, and otherwise returns a holder with all fields
 * set. musicOverlay is not a separate child: it is the root itself, so it and getRoot() return the
 * same object.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class MediaPlayerOverlaySongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageView djBar;

  /**
   * This is the same object as rootView, filled by casting the root instead of by an id lookup.
   */
  @NonNull
  public final ConstraintLayout musicOverlay;

  private MediaPlayerOverlaySongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev, @NonNull ImageView djBar,
      @NonNull ConstraintLayout musicOverlay) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.djBar = djBar;
    this.musicOverlay = musicOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerOverlaySongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerOverlaySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand so the result is
    // always the new root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.media_player_overlay_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerOverlaySongBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: btn_next, btn_prev, dj_bar. If btn_prev and dj_bar are both
    // absent, only btn_prev appears in the exception, because the block is left at the first
    // failure.
    missingId: {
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

      id = R.id.dj_bar;
      ImageView djBar = rootView.findViewById(id);
      if (djBar == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a wrongly typed
      // root can raise ClassCastException.
      ConstraintLayout musicOverlay = (ConstraintLayout) rootView;

      return new MediaPlayerOverlaySongBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          djBar, musicOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
