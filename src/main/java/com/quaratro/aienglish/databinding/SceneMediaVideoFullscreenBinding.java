/*
 * Binds the scene_media_video_fullscreen layout: an included media title with its own binding, a
 * subtitle LinearLayout with two TextViews, a cover ImageView, a VideoOverlayFullscreen and a
 * FrameLayout held as videoPlayer. inflate builds the tree, and bind looks up seven ids in order,
 * returning the binding only when every one is found. Unlike SceneMediaVideoBinding, the player
 * area here is a plain FrameLayout rather than a nested binding, and there is no seek bar or
 * subtitle list.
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

public final class SceneMediaVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only nested binding in this class, built from the view under media_title.
   */
  @NonNull
  public final ComPageTitleMediaBinding mediaTitle;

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

  /**
   * Kept as a bare FrameLayout; this binding adds no child views to it.
   */
  @NonNull
  public final FrameLayout videoPlayer;

  private SceneMediaVideoFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPageTitleMediaBinding mediaTitle, @NonNull LinearLayout subtitleArea,
      @NonNull TextView txtSubtitleCn, @NonNull TextView txtSubtitleEn,
      @NonNull ImageView videoCover, @NonNull VideoOverlayFullscreen videoOverlay,
      @NonNull FrameLayout videoPlayer) {
    this.rootView = rootView;
    this.mediaTitle = mediaTitle;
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
  public static SceneMediaVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneMediaVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.scene_media_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneMediaVideoFullscreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // The first missing id among the seven ends the search; views after it are never looked up.
    missingId: {
      id = R.id.media_title;
      View mediaTitle = rootView.findViewById(id);
      if (mediaTitle == null) {
        break missingId;
      }
      ComPageTitleMediaBinding binding_mediaTitle = ComPageTitleMediaBinding.bind(mediaTitle);

      id = R.id.subtitle_area;
      LinearLayout subtitleArea = rootView.findViewById(id);
      if (subtitleArea == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_cn;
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
      // The generic result is assigned to VideoOverlayFullscreen, so a view of another class under
      // this id throws ClassCastException here instead of reaching the null check.
      VideoOverlayFullscreen videoOverlay = rootView.findViewById(id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Argument order follows the constructor: root, the nested title binding, then the six
      // direct views.
      return new SceneMediaVideoFullscreenBinding((ConstraintLayout) rootView, binding_mediaTitle,
          subtitleArea, txtSubtitleCn, txtSubtitleEn, videoCover, videoOverlay, videoPlayer);
    }
    // Reached only through a break, with id equal to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
