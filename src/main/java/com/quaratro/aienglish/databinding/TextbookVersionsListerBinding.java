/*
 * Gives typed access to the three children of the textbook_versions_lister layout, whose root must
 * be a ConstraintLayout. Both inflate overloads lead into bind, which finds btn_close, list_books
 * and top_round in that order and builds the binding only when all three exist. topRound is held
 * as a plain View, so any view type passes for it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

/**
 * A view binding for {@link R.layout#textbook_versions_lister} layout.
 */
public final class TextbookVersionsListerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RecyclerView listBooks;

  @NonNull
  public final View topRound;

  private TextbookVersionsListerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull RecyclerView listBooks, @NonNull View topRound) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.listBooks = listBooks;
    this.topRound = topRound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbookVersionsListerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbookVersionsListerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout params. With attachToParent true the root is added
    // to parent afterwards, and bind then runs on the root, not on the parent.
    View root = inflater.inflate(R.layout.textbook_versions_lister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbookVersionsListerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Jumping out of this block leaves id at the failed lookup. If list_books is absent, btn_close
    // has already been found, id is R.id.list_books, and that name goes into the exception.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.list_books;
      RecyclerView listBooks = rootView.findViewById(id);
      if (listBooks == null) {
        break missingId;
      }

      id = R.id.top_round;
      View topRound = rootView.findViewById(id);
      if (topRound == null) {
        break missingId;
      }

      return new TextbookVersionsListerBinding((ConstraintLayout) rootView, btnClose, listBooks,
          topRound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
