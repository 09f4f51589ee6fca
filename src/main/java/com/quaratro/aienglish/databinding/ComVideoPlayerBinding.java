/*
 * Holds typed references to a video player layout: a cover image, a VideoOverlayNormal overlay and
 * a FrameLayout player container. The inflate overloads create the tree and delegate to bind. bind
 * resolves the three views in order and fails on the first one absent. getRoot returns the
 * enclosing ConstraintLayout.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.application.media.widget.views.VideoOverlayNormal;

public final class ComVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final VideoOverlayNormal videoOverlay;

  @NonNull
  public final FrameLayout videoPlayer;

  private ComVideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView videoCover,
      @NonNull VideoOverlayNormal videoOverlay, @NonNull FrameLayout videoPlayer) {
    this.rootView = rootView;
    this.videoCover = videoCover;
    this.videoOverlay = videoOverlay;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. Otherwise the parent only contributes layout
    // parameters.
    View root = inflater.inflate(R.layout.com_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComVideoPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // If video_cover and video_overlay are present but video_player is absent, id still holds
    // video_player, so that is the name in the message.
    missingId: {
      id = R.id.video_cover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      // The overlay must be exactly a VideoOverlayNormal or a subclass. A view of another type
      // with this ID throws ClassCastException at this assignment.
      VideoOverlayNormal videoOverlay = rootView.findViewById(id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws even after all lookups succeed.
      return new ComVideoPlayerBinding((ConstraintLayout) rootView, videoCover, videoOverlay,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
