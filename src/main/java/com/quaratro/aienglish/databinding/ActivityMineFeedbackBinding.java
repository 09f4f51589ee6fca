/*
 * Binds the activity_mine_feedback layout, whose root is a ConstraintLayout. bind makes six
 * lookups in order: the round button, the card, the feedbackQr image, two text views and the title
 * bar. The title bar is wrapped in a nested binding. The first missing ID stops bind with an
 * exception naming it.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ActivityMineFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById casts to this declared type, so a view with this ID of another class fails with
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final ZPRoundButton btnCpWechat;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView feedbackQr;

  @NonNull
  public final TextView textView3;

  /**
   * Nested binding built from the view with ID title_bar, not that view itself.
   */
  @NonNull
  public final ComPageTitleBarBinding titleBar;

  @NonNull
  public final TextView txtWechat;

  private ActivityMineFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnCpWechat, @NonNull CardView cardView2,
      @NonNull ImageView feedbackQr, @NonNull TextView textView3,
      @NonNull ComPageTitleBarBinding titleBar, @NonNull TextView txtWechat) {
    this.rootView = rootView;
    this.btnCpWechat = btnCpWechat;
    this.cardView2 = cardView2;
    this.feedbackQr = feedbackQr;
    this.textView3 = textView3;
    this.titleBar = titleBar;
    this.txtWechat = txtWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added afterwards so the binding wraps the inflated view.
   */
  @NonNull
  public static ActivityMineFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the constructor call throws ClassCastException after
   * every lookup has succeeded.
   */
  @NonNull
  public static ActivityMineFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btn_cp_wechat;
      ZPRoundButton btnCpWechat = rootView.findViewById(id);
      if (btnCpWechat == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.feedback_qr;
      ImageView feedbackQr = rootView.findViewById(id);
      if (feedbackQr == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      // Looked up after the title bar, so if both title_bar and txt_wechat are absent only
      // title_bar is reported.
      id = R.id.txt_wechat;
      TextView txtWechat = rootView.findViewById(id);
      if (txtWechat == null) {
        break missingId;
      }

      return new ActivityMineFeedbackBinding((ConstraintLayout) rootView, btnCpWechat, cardView2,
          feedbackQr, textView3, binding_titleBar, txtWechat);
    }
    // Only reached through a break, with id holding the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
