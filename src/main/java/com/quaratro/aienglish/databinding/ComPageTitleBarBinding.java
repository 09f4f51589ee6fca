/*
 * Gives typed access to a title bar layout with a back image, a right image button, a right
 * ZPRoundButton, a status bar background view and a txt_title text, all under a constraint layout
 * root. Every path goes through bind: the inflate overloads first build the tree from
 * R.layout.com_page_title_bar, and bind then resolves each child by ID in a fixed order. The first
 * absent ID ends the lookup with a NullPointerException naming it, so a constructed instance never
 * holds a null field.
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

public final class ComPageTitleBarBinding implements ViewBinding {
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
   * Bound from R.id.txt_title, the only lookup that differs from the sibling wrapper
   * ComPageTitleBar2Binding, which reads R.id.title.
   */
  @NonNull
  public final TextView txtTitle;

  private ComPageTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageButton btnRightImg, @NonNull ZPRoundButton btnRightText,
      @NonNull View statusBarBg, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRightImg = btnRightImg;
    this.btnRightText = btnRightText;
    this.statusBarBg = statusBarBg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPageTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached, without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params; attach is false here
    // and done below instead, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.com_page_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that, on a break, it identifies exactly the view that
    // was not found.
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

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ComPageTitleBarBinding((ConstraintLayout) rootView, btnBack, btnRightImg,
          btnRightText, statusBarBg, txtTitle);
    }
    // Example: if every other child resolves but txt_title does not, the message carries the
    // resource name of R.id.txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
