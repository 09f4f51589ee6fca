/*
 * Binds the views of the media_player_next_timer layout to typed final fields, so callers reach
 * the content container, the timer button and its hint without repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind, which checks each required child and returns
 * the holder. bind can also wrap a tree that was inflated elsewhere. The root is stored twice, as
 * rootView and as overlay, and both name the same ConstraintLayout.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class MediaPlayerNextTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Not found by id: bind assigns the root view itself here, so overlay and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final ZPRoundButton txtTimer;

  @NonNull
  public final TextView txtTimerHint;

  private MediaPlayerNextTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout overlay,
      @NonNull ZPRoundButton txtTimer, @NonNull TextView txtTimerHint) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.overlay = overlay;
    this.txtTimer = txtTimer;
    this.txtTimerHint = txtTimerHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerNextTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is left detached and no container layout params are applied, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerNextTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // this method still returns the new root rather than the parent. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.media_player_next_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerNextTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first missing view.
    // For example, if txt_timer is absent, content_container is still found, the message ends in
    // id/txt_timer, and txt_timer_hint is never searched.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout overlay = (ConstraintLayout) rootView;

      id = R.id.txt_timer;
      ZPRoundButton txtTimer = rootView.findViewById(id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txt_timer_hint;
      TextView txtTimerHint = rootView.findViewById(id);
      if (txtTimerHint == null) {
        break missingId;
      }

      return new MediaPlayerNextTimerBinding((ConstraintLayout) rootView, contentContainer,
          overlay, txtTimer, txtTimerHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
