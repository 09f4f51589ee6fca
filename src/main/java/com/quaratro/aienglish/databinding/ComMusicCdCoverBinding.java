/*
 * Binds the com_music_cd_cover layout: a ConstraintLayout root with a play ImageButton and a
 * CircleImageView cover from the circleimageview library. The inflate overloads create the root
 * and pass it to bind, which requires both children to be present.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ComMusicCdCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final CircleImageView cdCover;

  private ComMusicCdCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPlay, @NonNull CircleImageView cdCover) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cdCover = cdCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComMusicCdCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root always comes from the layout file, never from the parent, so getRoot returns this
   * ConstraintLayout even when attachToParent is true.
   */
  @NonNull
  public static ComMusicCdCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_music_cd_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComMusicCdCoverBinding bind(@NonNull View rootView) {
    int id;
    // There are two lookups, btn_play then cd_cover. If both are missing, only btn_play is
    // reported, because the first break ends the search.
    missingId: {
      id = R.id.btn_play;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cd_cover;
      CircleImageView cdCover = rootView.findViewById(id);
      if (cdCover == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root class throws
      // ClassCastException even when both children were found.
      return new ComMusicCdCoverBinding((ConstraintLayout) rootView, btnPlay, cdCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
