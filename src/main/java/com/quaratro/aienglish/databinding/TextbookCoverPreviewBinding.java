/*
 * Maps the textbook_cover_preview layout onto typed fields under a ConstraintLayout root: an
 * included book preview wrapped in its own TextbookCoverItemBinding, confirm and switch
 * ZPRoundButtons and a klasse_card ConstraintLayout. inflate passes the detached root to bind,
 * which resolves book_preview first, binds it, then checks the remaining three ids. A failure at
 * either level throws a NullPointerException naming the missing id.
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
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class TextbookCoverPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding, so the cover views are reached as bookPreview.imgCover and so on.
   */
  @NonNull
  public final TextbookCoverItemBinding bookPreview;

  @NonNull
  public final ZPRoundButton btnConfirm;

  @NonNull
  public final ZPRoundButton btnSwitch;

  @NonNull
  public final ConstraintLayout klasseCard;

  private TextbookCoverPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextbookCoverItemBinding bookPreview, @NonNull ZPRoundButton btnConfirm,
      @NonNull ZPRoundButton btnSwitch, @NonNull ConstraintLayout klasseCard) {
    this.rootView = rootView;
    this.bookPreview = bookPreview;
    this.btnConfirm = btnConfirm;
    this.btnSwitch = btnSwitch;
    this.klasseCard = klasseCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbookCoverPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbookCoverPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textbook_cover_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbookCoverPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.book_preview;
      View bookPreview = rootView.findViewById(id);
      if (bookPreview == null) {
        break missingId;
      }
      // Done before the later lookups, so a preview whose included cover lacks txt_book_title
      // fails here with that id, even if btn_confirm is also missing.
      TextbookCoverItemBinding binding_bookPreview = TextbookCoverItemBinding.bind(bookPreview);

      id = R.id.btn_confirm;
      ZPRoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ZPRoundButton btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.klasse_card;
      // A view under klasse_card that is not a ConstraintLayout throws ClassCastException at this
      // assignment.
      ConstraintLayout klasseCard = rootView.findViewById(id);
      if (klasseCard == null) {
        break missingId;
      }

      return new TextbookCoverPreviewBinding((ConstraintLayout) rootView, binding_bookPreview,
          btnConfirm, btnSwitch, klasseCard);
    }
    // Only this class's own four ids reach here; a missing child inside book_preview is reported
    // by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
