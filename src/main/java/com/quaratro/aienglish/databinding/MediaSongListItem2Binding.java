/*
 * Gives typed access to the six child views of the media_song_list_item_2 layout, whose root must
 * be a ConstraintLayout. Both inflate overloads create a detached view tree, add it to a parent
 * when asked, and pass it to bind. bind looks up each child by ID and either builds the binding or
 * throws, naming the first missing ID.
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
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MediaSongListItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnGem;

  @NonNull
  public final ZPRoundButton btnLikes;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final CircleImageView imgThumb;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtTitle;

  private MediaSongListItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnGem, @NonNull ZPRoundButton btnLikes,
      @NonNull ImageButton btnMore, @NonNull CircleImageView imgThumb,
      @NonNull TextView txtScore, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnGem = btnGem;
    this.btnLikes = btnLikes;
    this.btnMore = btnMore;
    this.imgThumb = imgThumb;
    this.txtScore = txtScore;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes have no container to build
   * LayoutParams from, and the result is never attached.
   */
  @NonNull
  public static MediaSongListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSongListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent only
    // supplies LayoutParams here; attaching is done by addView, so bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.media_song_list_item_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_gem, btn_likes, btn_more, img_thumb, txt_score and txt_title in that order; the
   * first null ends the search.
   */
  @NonNull
  public static MediaSongListItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_gem;
      ZPRoundButton btnGem = rootView.findViewById(id);
      if (btnGem == null) {
        break missingId;
      }

      id = R.id.btn_likes;
      ZPRoundButton btnLikes = rootView.findViewById(id);
      if (btnLikes == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      CircleImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new MediaSongListItem2Binding((ConstraintLayout) rootView, btnGem, btnLikes, btnMore,
          imgThumb, txtScore, txtTitle);
    }
    // Builds a message ending in ":id/txt_score" when txt_score was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
