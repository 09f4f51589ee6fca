/*
 * Binds the fullscreen video player layout. It holds a LinearLayout subtitle area with two
 * subtitle texts, a cover image, a VideoOverlayFullscreen overlay and a FrameLayout player
 * container. The inflate overloads create the tree and pass it to bind. bind resolves all six
 * children by ID in declaration order and throws as soon as one is missing. It shares the
 * video_cover, video_overlay and video_player IDs with the normal player binding but expects a
 * different overlay class under video_overlay. So a layout's overlay must match the binding used
 * to read it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.application.media.widget.views.VideoOverlayFullscreen;

public final class ComVideoPlayerFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout subtitleArea;

  @NonNull
  public final TextView txtSubtitleCn;

  @NonNull
  public final TextView txtSubtitleEn;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final VideoOverlayFullscreen videoOverlay;

  @NonNull
  public final FrameLayout videoPlayer;

  private ComVideoPlayerFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout subtitleArea, @NonNull TextView txtSubtitleCn,
      @NonNull TextView txtSubtitleEn, @NonNull ImageView videoCover,
      @NonNull VideoOverlayFullscreen videoOverlay, @NonNull FrameLayout videoPlayer) {
    this.rootView = rootView;
    this.subtitleArea = subtitleArea;
    this.txtSubtitleCn = txtSubtitleCn;
    this.txtSubtitleEn = txtSubtitleEn;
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
  public static ComVideoPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComVideoPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it is added to only after
    // inflation.
    View root = inflater.inflate(R.layout.com_video_player_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComVideoPlayerFullscreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id is updated before each lookup. If subtitle_area and txt_subtitle_cn exist but
    // txt_subtitle_en does not, the message names txt_subtitle_en, and the three video views are
    // never searched.
    missingId: {
      id = R.id.subtitle_area;
      LinearLayout subtitleArea = rootView.findViewById(id);
      if (subtitleArea == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_cn;
      // findViewById searches every depth, so the subtitle texts are found whether or not they sit
      // inside subtitle_area.
      TextView txtSubtitleCn = rootView.findViewById(id);
      if (txtSubtitleCn == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_en;
      TextView txtSubtitleEn = rootView.findViewById(id);
      if (txtSubtitleEn == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      // Only a VideoOverlayFullscreen, or a subclass, satisfies this lookup. A VideoOverlayNormal
      // under the same ID throws ClassCastException here.
      VideoOverlayFullscreen videoOverlay = rootView.findViewById(id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws after all six lookups have
      // succeeded.
      return new ComVideoPlayerFullscreenBinding((ConstraintLayout) rootView, subtitleArea,
          txtSubtitleCn, txtSubtitleEn, videoCover, videoOverlay, videoPlayer);
    }
    // getResourceName turns the stored numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
