/*
 * Maps the media_dubbing_video_item layout onto eight typed fields under a ConstraintLayout root:
 * two ZPRoundButton views, a CardView, a cover ImageView, a LinearLayout and three TextViews.
 * Inflation either creates a detached tree or, on request, adds it to a parent, and in both cases
 * hands the new root to bind. bind can also be called directly on a root created elsewhere. Any
 * missing view makes bind throw instead of returning.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class MediaDubbingVideoItemBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that bind received. getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnGem;

  @NonNull
  public final ZPRoundButton btnLikes;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final LinearLayout statArea;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private MediaDubbingVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnGem, @NonNull ZPRoundButton btnLikes,
      @NonNull CardView coverCard, @NonNull ImageView imgCover, @NonNull LinearLayout statArea,
      @NonNull TextView txtScore, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnGem = btnGem;
    this.btnLikes = btnLikes;
    this.coverCard = coverCard;
    this.imgCover = imgCover;
    this.statArea = statArea;
    this.txtScore = txtScore;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDubbingVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent. The caller must add getRoot to a container if the item should
    // be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDubbingVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params matching parent without adding
    // it. This suits callers that add the view themselves later.
    View root = inflater.inflate(R.layout.media_dubbing_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDubbingVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step skips the remaining lookups, so only one missing id is ever reported per
    // call.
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

      id = R.id.cover_card;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.stat_area;
      LinearLayout statArea = rootView.findViewById(id);
      if (statArea == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = rootView.findViewById(id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The ConstraintLayout cast means the
      // item layout's root must stay of that type.
      return new MediaDubbingVideoItemBinding((ConstraintLayout) rootView, btnGem, btnLikes,
          coverCard, imgCover, statArea, txtScore, txtSubtitle, txtTitle);
    }
    // If txt_score were the only missing view, the lookups from btn_gem through stat_area would
    // succeed, id would be txt_score's id, and the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
