/*
 * Ties the textbook_klasse_selector layout to typed fields. bind looks up nine child views by id
 * under a root that must be a ConstraintLayout, and the private constructor stores them, so every
 * public field is non-null once a binding exists. Both inflate overloads build the view tree and
 * hand its root to bind, so every way of creating a binding ends in the same lookups and checks. A
 * missing child stops construction with a NullPointerException naming that id, and a root of
 * another type fails at the cast.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * A view binding for {@link R.layout#textbook_klasse_selector} layout.
 */
public final class TextbookKlasseSelectorBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnConfirm;

  @NonNull
  public final ZPRoundButton btnTermLast;

  @NonNull
  public final ZPRoundButton btnTermNext;

  @NonNull
  public final RecyclerView gridGrade;

  @NonNull
  public final ConstraintLayout klasseCard;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView txtGrade;

  @NonNull
  public final TextView txtGradeHint;

  @NonNull
  public final TextView txtTerm;

  private TextbookKlasseSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnConfirm, @NonNull ZPRoundButton btnTermLast,
      @NonNull ZPRoundButton btnTermNext, @NonNull RecyclerView gridGrade,
      @NonNull ConstraintLayout klasseCard, @NonNull TextView textView18,
      @NonNull TextView txtGrade, @NonNull TextView txtGradeHint, @NonNull TextView txtTerm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnTermLast = btnTermLast;
    this.btnTermNext = btnTermNext;
    this.gridGrade = gridGrade;
    this.klasseCard = klasseCard;
    this.textView18 = textView18;
    this.txtGrade = txtGrade;
    this.txtGradeHint = txtGradeHint;
    this.txtTerm = txtTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbookKlasseSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbookKlasseSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params to
    // the root without attaching it. Attaching happens in the next step, and only when asked, so
    // the view is never added twice.
    View root = inflater.inflate(R.layout.textbook_klasse_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbookKlasseSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return below and lands on the throw, with id still
    // holding the lookup that failed. For example, if btn_term_last is absent, id equals
    // R.id.btn_term_last and the error names that entry. Lookups run in field order, so only the
    // first absent view is reported even when several are missing.
    missingId: {
      id = R.id.btn_confirm;
      ZPRoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_term_last;
      ZPRoundButton btnTermLast = rootView.findViewById(id);
      if (btnTermLast == null) {
        break missingId;
      }

      id = R.id.btn_term_next;
      ZPRoundButton btnTermNext = rootView.findViewById(id);
      if (btnTermNext == null) {
        break missingId;
      }

      id = R.id.grid_grade;
      RecyclerView gridGrade = rootView.findViewById(id);
      if (gridGrade == null) {
        break missingId;
      }

      id = R.id.klasse_card;
      ConstraintLayout klasseCard = rootView.findViewById(id);
      if (klasseCard == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.txt_grade;
      TextView txtGrade = rootView.findViewById(id);
      if (txtGrade == null) {
        break missingId;
      }

      id = R.id.txt_grade_hint;
      TextView txtGradeHint = rootView.findViewById(id);
      if (txtGradeHint == null) {
        break missingId;
      }

      id = R.id.txt_term;
      TextView txtTerm = rootView.findViewById(id);
      if (txtTerm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all nine children are found.
      return new TextbookKlasseSelectorBinding((ConstraintLayout) rootView, btnConfirm,
          btnTermLast, btnTermNext, gridGrade, klasseCard, textView18, txtGrade, txtGradeHint,
          txtTerm);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // layout id was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
