/*
 * Binds the scene_media_song layout, whose root holds three included sub-layouts and a
 * StatementsRecyclerView. bind finds each included root by id and wraps it in that sub-layout's
 * own binding class, so callers reach nested views through mediaArea, mediaTitle and seekBarArea.
 * Both inflate overloads end in bind, which returns a complete binding or throws for the first
 * missing id.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.layout.StatementsRecyclerView;

public final class SceneMediaSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view found under media_area.
   */
  @NonNull
  public final ComMusicCdCoverBinding mediaArea;

  @NonNull
  public final ComPageTitleMediaBinding mediaTitle;

  @NonNull
  public final ComPlayerSeekBarBinding seekBarArea;

  @NonNull
  public final StatementsRecyclerView subtitleLister;

  private SceneMediaSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComMusicCdCoverBinding mediaArea, @NonNull ComPageTitleMediaBinding mediaTitle,
      @NonNull ComPlayerSeekBarBinding seekBarArea, @NonNull StatementsRecyclerView subtitleLister) {
    this.rootView = rootView;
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
  public static SceneMediaSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneMediaSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below so that root stays the
    // layout's own root.
    View root = inflater.inflate(R.layout.scene_media_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneMediaSongBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.media_area;
      View mediaArea = rootView.findViewById(id);
      if (mediaArea == null) {
        break missingId;
      }
      // The child binding is built right after its view is found, so anything
      // ComMusicCdCoverBinding.bind throws propagates here, before later ids are checked.
      ComMusicCdCoverBinding binding_mediaArea = ComMusicCdCoverBinding.bind(mediaArea);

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

      // Reached only after all four lookups succeed; the root cast requires the layout root to be
      // a ConstraintLayout.
      return new SceneMediaSongBinding((ConstraintLayout) rootView, binding_mediaArea,
          binding_mediaTitle, binding_seekBarArea, subtitleLister);
    }
    // id still holds the value from the failed lookup, so getResourceName names that view and not
    // an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
