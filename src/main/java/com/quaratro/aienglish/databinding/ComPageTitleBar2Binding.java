/*
 * Holds typed references to a title bar layout: a back image, a right-hand image button, a
 * right-hand ZPRoundButton, a status bar background view and a title text, all under a constraint
 * layout root. inflate builds the tree from R.layout.com_page_title_bar_2 and hands it to bind,
 * and bind can also wrap a tree inflated elsewhere. bind checks the five child IDs in field order
 * and throws on the first one not found, so a returned instance has every field non-null.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComPageTitleBar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnRightImg;

  @NonNull
  public final ZPRoundButton btnRightText;

  @NonNull
  public final View statusBarBg;

  /**
   * Read from R.id.title, whereas ComPageTitleBarBinding reads R.id.txt_title, so a layout suited
   * to one wrapper fails bind in the other.
   */
  @NonNull
  public final TextView title;

  private ComPageTitleBar2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageButton btnRightImg, @NonNull ZPRoundButton btnRightText,
      @NonNull View statusBarBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRightImg = btnRightImg;
    this.btnRightText = btnRightText;
    this.statusBarBg = statusBarBg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPageTitleBar2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation applies no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageTitleBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off in the inflater call and repeated by hand, so parent still shapes the layout
    // params; attachToParent true with parent null throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.com_page_title_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageTitleBar2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID just searched.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right_img;
      ImageButton btnRightImg = rootView.findViewById(id);
      if (btnRightImg == null) {
        break missingId;
      }

      id = R.id.btn_right_text;
      ZPRoundButton btnRightText = rootView.findViewById(id);
      if (btnRightText == null) {
        break missingId;
      }

      id = R.id.status_bar_bg;
      View statusBarBg = rootView.findViewById(id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComPageTitleBar2Binding((ConstraintLayout) rootView, btnBack, btnRightImg,
          btnRightText, statusBarBg, title);
    }
    // Example: if btn_back and btn_right_img resolve but btn_right_text does not, id holds
    // R.id.btn_right_text and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
