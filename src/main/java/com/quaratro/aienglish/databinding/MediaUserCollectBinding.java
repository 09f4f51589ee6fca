/*
 * Wraps one inflated instance of the media_user_collect layout and holds typed references to its
 * child views, so callers read fields instead of calling findViewById. Instances come only from
 * the two inflate overloads or from bind, because the constructor is private. inflate builds the
 * view tree without attaching it, adds the root to the parent itself when asked, and then hands
 * the root to bind. bind looks up each required child by ID in a fixed order and fails with the
 * resource name of the first child it cannot find.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quaratro.aienglish.R;

public final class MediaUserCollectBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it. It is typed as ConstraintLayout because bind casts the supplied
   * view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The remaining fields fall into a music set and a video set with matching suffixes, plus the
   * shared pager and tab bar. Nothing here connects the pager to the tab bar; callers must do
   * that.
   */
  @NonNull
  public final ConstraintLayout cardMusicFavorite;

  @NonNull
  public final ConstraintLayout cardMusicMine;

  @NonNull
  public final ConstraintLayout cardVideoFavorite;

  @NonNull
  public final ConstraintLayout cardVideoMine;

  @NonNull
  public final ViewPager2 contentContainer;

  @NonNull
  public final TextView musicCollectTxtStat;

  @NonNull
  public final ImageView musicImageView4;

  @NonNull
  public final ImageView musicImageView5;

  @NonNull
  public final ImageView musicImageView6;

  @NonNull
  public final ImageView musicImageView7;

  @NonNull
  public final TextView musicTextView10;

  @NonNull
  public final TextView musicTextView11;

  @NonNull
  public final TextView musicUserworkTxtStat;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final TextView videoCollectTxtStat;

  @NonNull
  public final ImageView videoImageView4;

  @NonNull
  public final ImageView videoImageView5;

  @NonNull
  public final ImageView videoImageView6;

  @NonNull
  public final ImageView videoImageView7;

  @NonNull
  public final TextView videoTextView10;

  @NonNull
  public final TextView videoTextView11;

  @NonNull
  public final TextView videoUserworkTxtStat;

  private MediaUserCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardMusicFavorite, @NonNull ConstraintLayout cardMusicMine,
      @NonNull ConstraintLayout cardVideoFavorite, @NonNull ConstraintLayout cardVideoMine,
      @NonNull ViewPager2 contentContainer, @NonNull TextView musicCollectTxtStat,
      @NonNull ImageView musicImageView4, @NonNull ImageView musicImageView5,
      @NonNull ImageView musicImageView6, @NonNull ImageView musicImageView7,
      @NonNull TextView musicTextView10, @NonNull TextView musicTextView11,
      @NonNull TextView musicUserworkTxtStat, @NonNull TabLayout tabBar,
      @NonNull TextView videoCollectTxtStat, @NonNull ImageView videoImageView4,
      @NonNull ImageView videoImageView5, @NonNull ImageView videoImageView6,
      @NonNull ImageView videoImageView7, @NonNull TextView videoTextView10,
      @NonNull TextView videoTextView11, @NonNull TextView videoUserworkTxtStat) {
    // Each view is stored once and never looked up again, so these references stay tied to the
    // single tree passed to bind.
    this.rootView = rootView;
    this.cardMusicFavorite = cardMusicFavorite;
    this.cardMusicMine = cardMusicMine;
    this.cardVideoFavorite = cardVideoFavorite;
    this.cardVideoMine = cardVideoMine;
    this.contentContainer = contentContainer;
    this.musicCollectTxtStat = musicCollectTxtStat;
    this.musicImageView4 = musicImageView4;
    this.musicImageView5 = musicImageView5;
    this.musicImageView6 = musicImageView6;
    this.musicImageView7 = musicImageView7;
    this.musicTextView10 = musicTextView10;
    this.musicTextView11 = musicTextView11;
    this.musicUserworkTxtStat = musicUserworkTxtStat;
    this.tabBar = tabBar;
    this.videoCollectTxtStat = videoCollectTxtStat;
    this.videoImageView4 = videoImageView4;
    this.videoImageView5 = videoImageView5;
    this.videoImageView6 = videoImageView6;
    this.videoImageView7 = videoImageView7;
    this.videoTextView10 = videoTextView10;
    this.videoTextView11 = videoTextView11;
    this.videoUserworkTxtStat = videoUserworkTxtStat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaUserCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's XML layout attributes have no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaUserCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params that
    // suit the parent. Attaching separately below matters because LayoutInflater returns the
    // parent instead of the layout root when it attaches, and bind needs the layout root.
    View root = inflater.inflate(R.layout.media_user_collect, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static MediaUserCollectBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break the error message names exactly the
    // view that was missing.
    int id;
    // The labelled block lets each failed lookup jump to the shared error path with one break. The
    // return at its end is reached only when every lookup succeeds. For example, if both music
    // cards are found but card_video_favorite is not, id still holds R.id.card_video_favorite at
    // the break, and the message ends with that resource's name.
    missingId: {
      id = R.id.card_music_favorite;
      ConstraintLayout cardMusicFavorite = rootView.findViewById(id);
      if (cardMusicFavorite == null) {
        break missingId;
      }

      id = R.id.card_music_mine;
      ConstraintLayout cardMusicMine = rootView.findViewById(id);
      if (cardMusicMine == null) {
        break missingId;
      }

      id = R.id.card_video_favorite;
      ConstraintLayout cardVideoFavorite = rootView.findViewById(id);
      if (cardVideoFavorite == null) {
        break missingId;
      }

      id = R.id.card_video_mine;
      ConstraintLayout cardVideoMine = rootView.findViewById(id);
      if (cardVideoMine == null) {
        break missingId;
      }

      id = R.id.content_container;
      // findViewById is generic, so its result is cast to the declared variable type. A view with
      // this ID but a different class fails with ClassCastException here rather than taking the
      // null path.
      ViewPager2 contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.music_collectTxtStat;
      TextView musicCollectTxtStat = rootView.findViewById(id);
      if (musicCollectTxtStat == null) {
        break missingId;
      }

      id = R.id.music_imageView4;
      ImageView musicImageView4 = rootView.findViewById(id);
      if (musicImageView4 == null) {
        break missingId;
      }

      id = R.id.music_imageView5;
      ImageView musicImageView5 = rootView.findViewById(id);
      if (musicImageView5 == null) {
        break missingId;
      }

      id = R.id.music_imageView6;
      ImageView musicImageView6 = rootView.findViewById(id);
      if (musicImageView6 == null) {
        break missingId;
      }

      id = R.id.music_imageView7;
      ImageView musicImageView7 = rootView.findViewById(id);
      if (musicImageView7 == null) {
        break missingId;
      }

      id = R.id.music_textView10;
      TextView musicTextView10 = rootView.findViewById(id);
      if (musicTextView10 == null) {
        break missingId;
      }

      id = R.id.music_textView11;
      TextView musicTextView11 = rootView.findViewById(id);
      if (musicTextView11 == null) {
        break missingId;
      }

      id = R.id.music_userworkTxtStat;
      TextView musicUserworkTxtStat = rootView.findViewById(id);
      if (musicUserworkTxtStat == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.video_collectTxtStat;
      TextView videoCollectTxtStat = rootView.findViewById(id);
      if (videoCollectTxtStat == null) {
        break missingId;
      }

      id = R.id.video_imageView4;
      ImageView videoImageView4 = rootView.findViewById(id);
      if (videoImageView4 == null) {
        break missingId;
      }

      id = R.id.video_imageView5;
      ImageView videoImageView5 = rootView.findViewById(id);
      if (videoImageView5 == null) {
        break missingId;
      }

      id = R.id.video_imageView6;
      ImageView videoImageView6 = rootView.findViewById(id);
      if (videoImageView6 == null) {
        break missingId;
      }

      id = R.id.video_imageView7;
      ImageView videoImageView7 = rootView.findViewById(id);
      if (videoImageView7 == null) {
        break missingId;
      }

      id = R.id.video_textView10;
      TextView videoTextView10 = rootView.findViewById(id);
      if (videoTextView10 == null) {
        break missingId;
      }

      id = R.id.video_textView11;
      TextView videoTextView11 = rootView.findViewById(id);
      if (videoTextView11 == null) {
        break missingId;
      }

      id = R.id.video_userworkTxtStat;
      TextView videoUserworkTxtStat = rootView.findViewById(id);
      if (videoUserworkTxtStat == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException even when every child was found.
      return new MediaUserCollectBinding((ConstraintLayout) rootView, cardMusicFavorite,
          cardMusicMine, cardVideoFavorite, cardVideoMine, contentContainer, musicCollectTxtStat,
          musicImageView4, musicImageView5, musicImageView6, musicImageView7, musicTextView10,
          musicTextView11, musicUserworkTxtStat, tabBar, videoCollectTxtStat, videoImageView4,
          videoImageView5, videoImageView6, videoImageView7, videoTextView10, videoTextView11,
          videoUserworkTxtStat);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form for the message.
    // It throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception means callers need no try block, and bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
