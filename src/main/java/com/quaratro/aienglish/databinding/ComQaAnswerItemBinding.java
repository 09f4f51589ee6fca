/*
 * Binds one answer row for a question-and-answer list: an order text, an English text and a
 * Chinese text, under a constraint layout root. Either inflate overload builds
 * R.layout.com_qa_answer_item and passes it to bind, which looks up the three texts in the order
 * txt_chinese, txt_english, txt_order and throws on the first one missing. A returned instance
 * holds non-null references to all three.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ComQaAnswerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtChinese;

  @NonNull
  public final TextView txtEnglish;

  /**
   * Bound from R.id.txt_order; nothing here sets its text, so any numbering is filled in by the
   * caller.
   */
  @NonNull
  public final TextView txtOrder;

  private ComQaAnswerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtChinese,
      @NonNull TextView txtEnglish, @NonNull TextView txtOrder) {
    this.rootView = rootView;
    this.txtChinese = txtChinese;
    this.txtEnglish = txtEnglish;
    this.txtOrder = txtOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComQaAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComQaAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params; the row is added to it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.com_qa_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComQaAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported: if txt_chinese and txt_order are both absent, the
    // message names txt_chinese.
    missingId: {
      id = R.id.txt_chinese;
      TextView txtChinese = rootView.findViewById(id);
      if (txtChinese == null) {
        break missingId;
      }

      id = R.id.txt_english;
      TextView txtEnglish = rootView.findViewById(id);
      if (txtEnglish == null) {
        break missingId;
      }

      id = R.id.txt_order;
      TextView txtOrder = rootView.findViewById(id);
      if (txtOrder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ComQaAnswerItemBinding((ConstraintLayout) rootView, txtChinese, txtEnglish,
          txtOrder);
    }
    // The message uses the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
