/*
 * Maps the textbook_cover_item layout onto typed fields under a ConstraintLayout root: a cover
 * card, a cover image, a radio image and a title text. Besides serving its own inflate paths, bind
 * is also called by TextbookCoverPreviewBinding on the view found under book_preview, so the same
 * four-id check applies to that included copy.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class TextbookCoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgRadio;

  @NonNull
  public final TextView txtBookTitle;

  private TextbookCoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull ImageView imgCover, @NonNull ImageView imgRadio,
      @NonNull TextView txtBookTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.imgCover = imgCover;
    this.imgRadio = imgRadio;
    this.txtBookTitle = txtBookTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbookCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbookCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.textbook_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbookCoverItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_cover;
      // Lookups start at card_cover and stop at the first failure. When called from
      // TextbookCoverPreviewBinding, a missing card_cover surfaces with this class's message.
      CardView cardCover = rootView.findViewById(id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_radio;
      ImageView imgRadio = rootView.findViewById(id);
      if (imgRadio == null) {
        break missingId;
      }

      id = R.id.txt_book_title;
      TextView txtBookTitle = rootView.findViewById(id);
      if (txtBookTitle == null) {
        break missingId;
      }

      // Because TextbookCoverPreviewBinding passes its book_preview view here, that view must
      // itself be a ConstraintLayout or this cast throws.
      return new TextbookCoverItemBinding((ConstraintLayout) rootView, cardCover, imgCover,
          imgRadio, txtBookTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
