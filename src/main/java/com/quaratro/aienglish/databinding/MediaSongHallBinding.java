/*
 * Holds typed references to the views of the media_song_hall layout, so callers skip repeated
 * lookups. inflate puts the layout's views straight into the given parent and then binds against
 * that parent, so the parent itself becomes the root that getRoot returns. bind looks up fourteen
 * views by ID in a fixed order beneath whatever root it is given, and throws on the first one it
 * cannot find. The private constructor runs only when every lookup succeeds, so every public field
 * of a built instance refers to a view that was found.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import java.util.Objects;

public final class MediaSongHallBinding implements ViewBinding {
  /**
   * This is the view bind was given. Through inflate it is the caller's parent, not a view created
   * by inflation, and it is never cast to a layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cardFavorite;

  @NonNull
  public final ConstraintLayout cardMine;

  @NonNull
  public final ViewPager2 contentContainer;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout subTitleArea;

  @NonNull
  public final ZPRoundButton subTitleHot;

  @NonNull
  public final ZPRoundButton subTitleSync;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Reached only from bind, after all fourteen lookups have returned non-null views; it stores
   * them without further checks.
   */
  private MediaSongHallBinding(@NonNull View rootView, @NonNull ConstraintLayout cardFavorite,
      @NonNull ConstraintLayout cardMine, @NonNull ViewPager2 contentContainer,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull LinearLayout subTitleArea,
      @NonNull ZPRoundButton subTitleHot, @NonNull ZPRoundButton subTitleSync,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.cardFavorite = cardFavorite;
    this.cardMine = cardMine;
    this.contentContainer = contentContainer;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.subTitleArea = subTitleArea;
    this.subTitleHot = subTitleHot;
    this.subTitleSync = subTitleSync;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This class has no attach flag: the parent is required, and the two-argument
   * LayoutInflater.inflate attaches the inflated views to it, so binding against the parent finds
   * them.
   */
  @NonNull
  public static MediaSongHallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation,
    // since both attaching and the later bind need a real container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.media_song_hall, parent);
    // Binds the parent rather than the view that inflate returns. The lookups search the parent's
    // whole subtree, so a view the parent already held under one of these IDs could be matched
    // instead of the newly inflated one.
    return bind(parent);
  }

  /**
   * Checks run top to bottom, so when several views are absent the exception names the one checked
   * first. For example, if both card_mine and textView9 are missing, only card_mine is reported.
   */
  @NonNull
  public static MediaSongHallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_favorite;
      ConstraintLayout cardFavorite = rootView.findViewById(id);
      if (cardFavorite == null) {
        break missingId;
      }

      id = R.id.card_mine;
      ConstraintLayout cardMine = rootView.findViewById(id);
      if (cardMine == null) {
        break missingId;
      }

      id = R.id.content_container;
      // findViewById's generic result is cast on assignment, so a view with this ID that is not a
      // ViewPager2 throws ClassCastException instead of taking the missing-view path.
      ViewPager2 contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.sub_title_area;
      LinearLayout subTitleArea = rootView.findViewById(id);
      if (subTitleArea == null) {
        break missingId;
      }

      id = R.id.sub_title_hot;
      ZPRoundButton subTitleHot = rootView.findViewById(id);
      if (subTitleHot == null) {
        break missingId;
      }

      id = R.id.sub_title_sync;
      ZPRoundButton subTitleSync = rootView.findViewById(id);
      if (subTitleSync == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; this is the block's single normal exit.
      return new MediaSongHallBinding(rootView, cardFavorite, cardMine, contentContainer,
          imageView4, imageView5, imageView6, imageView7, subTitleArea, subTitleHot, subTitleSync,
          textView10, textView11, textView8, textView9);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so a missing
    // content_container gives a message ending in ":id/content_container". It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException reports the mismatch between layout and binding at bind time,
    // rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
