/*
 * Gives typed access to the media_dubbing_room layout: two ConstraintLayout cards, a ViewPager2,
 * four ImageViews, a LinearLayout, three ZPRoundButton views and four TextViews. Its only inflate
 * overload puts the layout into a required parent and binds that parent, so the binding's root is
 * the caller's container and may be any View type. bind resolves fifteen views in declaration
 * order. It either returns a fully populated binding or throws a NullPointerException naming the
 * first missing id.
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

public final class MediaDubbingRoomBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever container the caller passed to
   * inflate or bind. No cast is applied to it.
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
  public final ZPRoundButton subTitleClassic;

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

  private MediaDubbingRoomBinding(@NonNull View rootView, @NonNull ConstraintLayout cardFavorite,
      @NonNull ConstraintLayout cardMine, @NonNull ViewPager2 contentContainer,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull LinearLayout subTitleArea,
      @NonNull ZPRoundButton subTitleClassic, @NonNull ZPRoundButton subTitleHot,
      @NonNull ZPRoundButton subTitleSync, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.cardFavorite = cardFavorite;
    this.cardMine = cardMine;
    this.contentContainer = contentContainer;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.subTitleArea = subTitleArea;
    this.subTitleClassic = subTitleClassic;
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

  @NonNull
  public static MediaDubbingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views must land in an existing container, so parent is required. requireNonNull throws a
    // NullPointerException carrying "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent. Its
    // return value is ignored because parent is then used directly.
    inflater.inflate(R.layout.media_dubbing_room, parent);
    // Because parent itself is bound, the lookups cover every view under parent, including any
    // children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static MediaDubbingRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field declaration order, not layout order, so textView10 and textView11 are
      // checked before textView8. When both textView11 and textView8 are missing, the error names
      // textView11.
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

      id = R.id.sub_title_classic;
      ZPRoundButton subTitleClassic = rootView.findViewById(id);
      if (subTitleClassic == null) {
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

      // Arguments must match the constructor's parameter order. Swapping two of the same type,
      // such as the ImageView or ZPRoundButton ones, would still compile but would store the wrong
      // views in those fields.
      return new MediaDubbingRoomBinding(rootView, cardFavorite, cardMine, contentContainer,
          imageView4, imageView5, imageView6, imageView7, subTitleArea, subTitleClassic, subTitleHot,
          subTitleSync, textView10, textView11, textView8, textView9);
    }
    // id still holds the failed lookup, so for a missing sub_title_hot the message ends with a
    // name in the form package:id/sub_title_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
