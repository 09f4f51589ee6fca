/*
 * Binds the three children of the media_song_list_item layout (an ImageButton, a CircleImageView
 * and a TextView) to typed fields under a ConstraintLayout root. inflate creates the tree detached
 * and adds it to the parent only on request. bind then resolves the children by ID and throws on
 * the first one it cannot find.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MediaSongListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final CircleImageView imgThumb;

  @NonNull
  public final TextView txtSongName;

  private MediaSongListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnFavorite, @NonNull CircleImageView imgThumb,
      @NonNull TextView txtSongName) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.imgThumb = imgThumb;
    this.txtSongName = txtSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSongListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSongListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutParams can be built, and never lets the inflater attach.
    // Attaching through addView keeps root as the inflated view that bind expects.
    View root = inflater.inflate(R.layout.media_song_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSongListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The lookup order is btn_favorite, img_thumb, txt_song_name; if the first two are both
    // missing, only btn_favorite is reported.
    missingId: {
      id = R.id.btn_favorite;
      ImageButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      CircleImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.txt_song_name;
      TextView txtSongName = rootView.findViewById(id);
      if (txtSongName == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a root that is not a ConstraintLayout passes
      // every check and then throws ClassCastException.
      return new MediaSongListItemBinding((ConstraintLayout) rootView, btnFavorite, imgThumb,
          txtSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
