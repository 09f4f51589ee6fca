/*
 * Wraps a rounded title bar layout: a back image, a single right-hand ZPRoundButton, a view under
 * R.id.title_round and a title text, all under a constraint layout root. ComPageRoundListBinding
 * reaches this class through bind, with the view it finds under R.id.title_bar, and the inflate
 * overloads reach it with a freshly inflated R.layout.com_page_title_bar_round. bind resolves the
 * four children in order and throws as soon as one is missing.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComPageTitleBarRoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Unlike the other title bar wrappers, this layout has one right-hand control, a ZPRoundButton,
   * and no image button.
   */
  @NonNull
  public final ZPRoundButton btnRight;

  @NonNull
  public final View titleRound;

  @NonNull
  public final TextView txtTitle;

  private ComPageTitleBarRoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ZPRoundButton btnRight, @NonNull View titleRound,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.titleRound = titleRound;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPageTitleBarRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, with no parent layout params, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageTitleBarRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that parent can still inform layout params;
    // attachToParent true requires parent non-null.
    View root = inflater.inflate(R.layout.com_page_title_bar_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageTitleBarRoundBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the ID just searched: if btn_back and btn_right
    // resolve but title_round does not, the message names title_round.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ZPRoundButton btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.title_round;
      View titleRound = rootView.findViewById(id);
      if (titleRound == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Here rootView is the view the caller passed in, which, when called from
      // ComPageRoundListBinding, is its title_bar child; it must be a ConstraintLayout or the cast
      // throws.
      return new ComPageTitleBarRoundBinding((ConstraintLayout) rootView, btnBack, btnRight,
          titleRound, txtTitle);
    }
    // Builds the message from the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
