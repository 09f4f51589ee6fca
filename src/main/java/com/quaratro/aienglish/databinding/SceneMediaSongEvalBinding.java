/*
 * Binds the scene_media_song_eval layout: a translate ImageButton, a separate btnTranslateBound
 * view, three included sub-layouts wrapped in their own bindings, and a StatementsRecyclerView.
 * Compared with SceneMediaSongBinding, media_area is wrapped by MediaSingStageBinding instead of a
 * CD cover binding, and the two translate views are added. inflate creates the tree and calls
 * bind, which checks the six ids in a fixed order and stops at the first one absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.layout.StatementsRecyclerView;

public final class SceneMediaSongEvalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnTranslate;

  /**
   * Held as a plain View because bind looks it up as View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View btnTranslateBound;

  @NonNull
  public final MediaSingStageBinding mediaArea;

  @NonNull
  public final ComPageTitleMediaBinding mediaTitle;

  @NonNull
  public final ComPlayerSeekBarBinding seekBarArea;

  @NonNull
  public final StatementsRecyclerView subtitleLister;

  private SceneMediaSongEvalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnTranslate, @NonNull View btnTranslateBound,
      @NonNull MediaSingStageBinding mediaArea, @NonNull ComPageTitleMediaBinding mediaTitle,
      @NonNull ComPlayerSeekBarBinding seekBarArea, @NonNull StatementsRecyclerView subtitleLister) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.btnTranslateBound = btnTranslateBound;
    this.mediaArea = mediaArea;
    this.mediaTitle = mediaTitle;
    this.seekBarArea = seekBarArea;
    this.subtitleLister = subtitleLister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneMediaSongEvalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneMediaSongEvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.scene_media_song_eval, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneMediaSongEvalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Lookup order is btn_translate, btn_translate_bound, media_area, media_title, seek_bar_area,
    // subtitle_lister; if two are missing, the exception names the earlier one.
    missingId: {
      id = R.id.btn_translate;
      ImageButton btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.btn_translate_bound;
      View btnTranslateBound = rootView.findViewById(id);
      if (btnTranslateBound == null) {
        break missingId;
      }

      id = R.id.media_area;
      View mediaArea = rootView.findViewById(id);
      if (mediaArea == null) {
        break missingId;
      }
      // The view found under media_area goes to MediaSingStageBinding.bind, and the nested binding
      // it returns is kept in place of the view.
      MediaSingStageBinding binding_mediaArea = MediaSingStageBinding.bind(mediaArea);

      id = R.id.media_title;
      View mediaTitle = rootView.findViewById(id);
      if (mediaTitle == null) {
        break missingId;
      }
      ComPageTitleMediaBinding binding_mediaTitle = ComPageTitleMediaBinding.bind(mediaTitle);

      id = R.id.seek_bar_area;
      View seekBarArea = rootView.findViewById(id);
      if (seekBarArea == null) {
        break missingId;
      }
      ComPlayerSeekBarBinding binding_seekBarArea = ComPlayerSeekBarBinding.bind(seekBarArea);

      id = R.id.subtitle_lister;
      StatementsRecyclerView subtitleLister = rootView.findViewById(id);
      if (subtitleLister == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: the nested binding results fill the three media
      // fields, while both translate views are passed as found.
      return new SceneMediaSongEvalBinding((ConstraintLayout) rootView, btnTranslate,
          btnTranslateBound, binding_mediaArea, binding_mediaTitle, binding_seekBarArea,
          subtitleLister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
