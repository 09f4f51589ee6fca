/*
 * Wraps the media_player_overlay_video layout, whose root is a VideoOverlayNormal, and exposes its
 * next and previous ImageButtons. inflate creates the tree and calls bind. bind finds both buttons
 * by id, throws naming the first one absent, and casts the root to VideoOverlayNormal for both
 * rootView and overlay.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.application.media.widget.views.VideoOverlayNormal;

public final class MediaPlayerOverlayVideoBinding implements ViewBinding {
  @NonNull
  private final VideoOverlayNormal rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  /**
   * This is the root view itself, not a child; getRoot() returns the same VideoOverlayNormal.
   */
  @NonNull
  public final VideoOverlayNormal overlay;

  private MediaPlayerOverlayVideoBinding(@NonNull VideoOverlayNormal rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev,
      @NonNull VideoOverlayNormal overlay) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public VideoOverlayNormal getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerOverlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerOverlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only shapes layout params; the addView
    // below does the attaching. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.media_player_overlay_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerOverlayVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the thrown message names btn_next if it is absent, and
    // btn_prev only when btn_next was found.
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

      // This throws ClassCastException if the root is not a VideoOverlayNormal, so the layout root
      // and this type must stay in step.
      VideoOverlayNormal overlay = (VideoOverlayNormal) rootView;

      return new MediaPlayerOverlayVideoBinding((VideoOverlayNormal) rootView, btnNext, btnPrev,
          overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
