/*
 * Gives typed access to the task finish page. It holds six image buttons, three rate images inside
 * a rate area, a NiceRatingBar, gem, grade and score views, and a history block on a ZPRoundView.
 * The inflate overloads create the tree and delegate to bind. bind resolves all nineteen children
 * in one ordered pass and constructs the binding only if every one is present. A caller that adds
 * or renames a view in the layout must keep the field list, the constructor parameters and the
 * lookups here in the same order, because the constructor is positional and many parameters share
 * a type.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundView;

public final class ComTaskFinishPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnFavor;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnRank;

  @NonNull
  public final ImageButton btnRetry;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ZPRoundView historyBg;

  @NonNull
  public final ImageView imgGem;

  @NonNull
  public final View imgGemShadow;

  @NonNull
  public final ImageView imgGrade;

  @NonNull
  public final ImageView rate1;

  @NonNull
  public final ImageView rate2;

  @NonNull
  public final ImageView rate3;

  @NonNull
  public final ConstraintLayout rateArea;

  @NonNull
  public final NiceRatingBar ratingHistory;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView txtGemNum;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtScore;

  private ComTaskFinishPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnExit, @NonNull ImageButton btnFavor, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnRank, @NonNull ImageButton btnRetry, @NonNull ImageButton btnShare,
      @NonNull ZPRoundView historyBg, @NonNull ImageView imgGem, @NonNull View imgGemShadow,
      @NonNull ImageView imgGrade, @NonNull ImageView rate1, @NonNull ImageView rate2,
      @NonNull ImageView rate3, @NonNull ConstraintLayout rateArea,
      @NonNull NiceRatingBar ratingHistory, @NonNull Space space2, @NonNull TextView txtGemNum,
      @NonNull TextView txtHistory, @NonNull TextView txtScore) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnFavor = btnFavor;
    this.btnNext = btnNext;
    this.btnRank = btnRank;
    this.btnRetry = btnRetry;
    this.btnShare = btnShare;
    this.historyBg = historyBg;
    this.imgGem = imgGem;
    this.imgGemShadow = imgGemShadow;
    this.imgGrade = imgGrade;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rateArea = rateArea;
    this.ratingHistory = ratingHistory;
    this.space2 = space2;
    this.txtGemNum = txtGemNum;
    this.txtHistory = txtHistory;
    this.txtScore = txtScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComTaskFinishPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false yield a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComTaskFinishPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView. Otherwise the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.com_task_finish_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComTaskFinishPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Lookups stop at the first absent view, and id still holds that view's ID. If btn_exit
    // through btn_rank are found but btn_retry is missing, the exception names btn_retry, and the
    // remaining fourteen views are never searched.
    missingId: {
      id = R.id.btn_exit;
      ImageButton btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_favor;
      ImageButton btnFavor = rootView.findViewById(id);
      if (btnFavor == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      ImageButton btnRank = rootView.findViewById(id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      ImageButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.history_bg;
      // The declared type drives findViewById's generic cast. A view with this ID that is not a
      // ZPRoundView throws ClassCastException here instead of the missing-view exception.
      ZPRoundView historyBg = rootView.findViewById(id);
      if (historyBg == null) {
        break missingId;
      }

      id = R.id.img_gem;
      ImageView imgGem = rootView.findViewById(id);
      if (imgGem == null) {
        break missingId;
      }

      id = R.id.img_gem_shadow;
      // Declared as plain View, so any view class with this ID satisfies the lookup.
      View imgGemShadow = rootView.findViewById(id);
      if (imgGemShadow == null) {
        break missingId;
      }

      id = R.id.img_grade;
      ImageView imgGrade = rootView.findViewById(id);
      if (imgGrade == null) {
        break missingId;
      }

      id = R.id.rate_1;
      // findViewById searches descendants at every depth, so these images are found whether they
      // sit directly under the root or inside rate_area.
      ImageView rate1 = rootView.findViewById(id);
      if (rate1 == null) {
        break missingId;
      }

      id = R.id.rate_2;
      ImageView rate2 = rootView.findViewById(id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.rate_3;
      ImageView rate3 = rootView.findViewById(id);
      if (rate3 == null) {
        break missingId;
      }

      id = R.id.rate_area;
      ConstraintLayout rateArea = rootView.findViewById(id);
      if (rateArea == null) {
        break missingId;
      }

      id = R.id.rating_history;
      // A NiceRatingBar is required here. A plain RatingBar with the same ID would fail the cast
      // at this assignment.
      NiceRatingBar ratingHistory = rootView.findViewById(id);
      if (ratingHistory == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.txt_gem_num;
      TextView txtGemNum = rootView.findViewById(id);
      if (txtGemNum == null) {
        break missingId;
      }

      id = R.id.txt_history;
      TextView txtHistory = rootView.findViewById(id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. Because rate1 to rate3 and several
      // buttons share a type, swapping two of them would compile and bind the wrong views.
      return new ComTaskFinishPageBinding((ConstraintLayout) rootView, btnExit, btnFavor, btnNext,
          btnRank, btnRetry, btnShare, historyBg, imgGem, imgGemShadow, imgGrade, rate1, rate2,
          rate3, rateArea, ratingHistory, space2, txtGemNum, txtHistory, txtScore);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
