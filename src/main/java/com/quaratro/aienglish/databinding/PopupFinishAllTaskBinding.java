/*
 * Inflates the popup_finish_all_task layout and keeps typed references to its root
 * ConstraintLayout and six children: a ZPRoundButton, two ImageViews and three TextViews. inflate
 * calls bind, and bind builds the instance only after all six ids resolve, so the fields are fixed
 * and non-null for the binding's life.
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

/**
 * 完成全部任务的弹出框
 */
public final class PopupFinishAllTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnReward;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final ImageView imgGem;

  @NonNull
  public final TextView txtGem;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTitle;

  private PopupFinishAllTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnReward, @NonNull ImageView imgBook, @NonNull ImageView imgGem,
      @NonNull TextView txtGem, @NonNull TextView txtTips, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnReward = btnReward;
    this.imgBook = imgBook;
    this.imgGem = imgGem;
    this.txtGem = txtGem;
    this.txtTips = txtTips;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFinishAllTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFinishAllTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root even when a parent is supplied; the parent
    // only supplies layout params. Attaching is then done by hand, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_finish_all_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFinishAllTaskBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The six lookups run in field order and share the single id variable. If txt_gem and
      // txt_title were both missing, the block exits at txt_gem and only that name reaches the
      // message.
      id = R.id.btn_reward;
      ZPRoundButton btnReward = rootView.findViewById(id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.img_book;
      ImageView imgBook = rootView.findViewById(id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.img_gem;
      ImageView imgGem = rootView.findViewById(id);
      if (imgGem == null) {
        break missingId;
      }

      id = R.id.txt_gem;
      TextView txtGem = rootView.findViewById(id);
      if (txtGem == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = rootView.findViewById(id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached when every lookup above returned a view.
      return new PopupFinishAllTaskBinding((ConstraintLayout) rootView, btnReward, imgBook, imgGem,
          txtGem, txtTips, txtTitle);
    }
    // getResourceName turns the int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
