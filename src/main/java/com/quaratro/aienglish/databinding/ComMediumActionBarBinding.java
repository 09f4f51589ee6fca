/*
 * Binds the com_medium_action_bar layout, a ConstraintLayout root with four actions (favorite,
 * like, first and second), each paired with a tip TextView. Favorite and like are ImageButtons
 * while first and second are ZPRoundButtons, and the fields carry those concrete types. Creation
 * runs through the inflate overloads into bind, which either finds all eight children or throws.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComMediumActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ZPRoundButton btnFirst;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ZPRoundButton btnSecond;

  @NonNull
  public final TextView txtFavoriteTip;

  @NonNull
  public final TextView txtFirstTip;

  @NonNull
  public final TextView txtLikeTip;

  @NonNull
  public final TextView txtSecondTip;

  /**
   * All eight views and the root arrive here already checked non-null by bind; the constructor
   * only stores them in final fields.
   */
  private ComMediumActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnFavorite, @NonNull ZPRoundButton btnFirst,
      @NonNull ImageButton btnLike, @NonNull ZPRoundButton btnSecond,
      @NonNull TextView txtFavoriteTip, @NonNull TextView txtFirstTip,
      @NonNull TextView txtLikeTip, @NonNull TextView txtSecondTip) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnFirst = btnFirst;
    this.btnLike = btnLike;
    this.btnSecond = btnSecond;
    this.txtFavoriteTip = txtFavoriteTip;
    this.txtFirstTip = txtFirstTip;
    this.txtLikeTip = txtLikeTip;
    this.txtSecondTip = txtSecondTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComMediumActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are dropped and the caller must
    // place the root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComMediumActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_medium_action_bar, parent, false);
    // Attaching requires a non-null parent. It happens after inflation, so the layout's own root
    // is the one bound and returned either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComMediumActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup result is assigned to a declared widget type. A view found under one of these
    // ids but of an unrelated class fails with ClassCastException at that assignment, not with the
    // NullPointerException below.
    missingId: {
      id = R.id.btn_favorite;
      ImageButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_first;
      ZPRoundButton btnFirst = rootView.findViewById(id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_second;
      ZPRoundButton btnSecond = rootView.findViewById(id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.txt_favorite_tip;
      TextView txtFavoriteTip = rootView.findViewById(id);
      if (txtFavoriteTip == null) {
        break missingId;
      }

      id = R.id.txt_first_tip;
      TextView txtFirstTip = rootView.findViewById(id);
      if (txtFirstTip == null) {
        break missingId;
      }

      id = R.id.txt_like_tip;
      TextView txtLikeTip = rootView.findViewById(id);
      if (txtLikeTip == null) {
        break missingId;
      }

      id = R.id.txt_second_tip;
      TextView txtSecondTip = rootView.findViewById(id);
      if (txtSecondTip == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed; only the eight
      // children are checked by id.
      return new ComMediumActionBarBinding((ConstraintLayout) rootView, btnFavorite, btnFirst,
          btnLike, btnSecond, txtFavoriteTip, txtFirstTip, txtLikeTip, txtSecondTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
