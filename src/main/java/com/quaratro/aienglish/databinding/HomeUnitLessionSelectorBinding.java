/*
 * Wraps the home_unit_lession_selector layout, whose root must be a ConstraintLayout. It exposes
 * the cover image, the name text, four Spinners, a Switch and three numbered TextViews as final
 * fields. Callers get an instance in one of two ways: through either inflate overload, both of
 * which end in bind, or by calling bind on a tree that is already inflated. bind checks each
 * required view in turn and throws a NullPointerException naming the first one not found, so a
 * returned binding never holds a null field.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class HomeUnitLessionSelectorBinding implements ViewBinding {
  /**
   * The inflated layout's root. getRoot hands back this same view so callers can attach or display
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final Spinner selectType;

  @NonNull
  public final Spinner selectUnit;

  @NonNull
  public final Spinner selectorBook;

  @NonNull
  public final Spinner selectorGrade;

  @NonNull
  public final Switch switchTerm;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  private HomeUnitLessionSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookCover, @NonNull TextView bookName, @NonNull Spinner selectType,
      @NonNull Spinner selectUnit, @NonNull Spinner selectorBook, @NonNull Spinner selectorGrade,
      @NonNull Switch switchTerm, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.selectType = selectType;
    this.selectUnit = selectUnit;
    this.selectorBook = selectorBook;
    this.selectorGrade = selectorGrade;
    this.switchTerm = switchTerm;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUnitLessionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The returned root has no parent, and the
    // inflater creates no layout params for it from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUnitLessionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, and attach is
    // always false here. Attaching, when requested, is done by addView below, so a true
    // attachToParent with a null parent ends in a NullPointerException there.
    View root = inflater.inflate(R.layout.home_unit_lession_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUnitLessionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each findViewById searches rootView and its descendants. A null result jumps past the return
    // to the error path, with id still set to the view that was missing.
    missingId: {
      id = R.id.book_cover;
      ImageView bookCover = rootView.findViewById(id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.select_type;
      Spinner selectType = rootView.findViewById(id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.select_unit;
      Spinner selectUnit = rootView.findViewById(id);
      if (selectUnit == null) {
        break missingId;
      }

      id = R.id.selector_book;
      Spinner selectorBook = rootView.findViewById(id);
      if (selectorBook == null) {
        break missingId;
      }

      id = R.id.selector_grade;
      Spinner selectorGrade = rootView.findViewById(id);
      if (selectorGrade == null) {
        break missingId;
      }

      id = R.id.switch_term;
      Switch switchTerm = rootView.findViewById(id);
      if (switchTerm == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, but only after all ten lookups have succeeded.
      return new HomeUnitLessionSelectorBinding((ConstraintLayout) rootView, bookCover, bookName,
          selectType, selectUnit, selectorBook, selectorGrade, switchTerm, textView12, textView13,
          textView14);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/switch_term, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
