/*
 * Binds the scene_dialogue_qa layout, keeping its ConstraintLayout root and ten required children
 * as final fields, among them a nested ConstraintLayout, a ViewPager2 and a ZPEvaluateController.
 * The inflate methods build the tree and defer to bind. bind looks up each child in alphabetical
 * id order and constructs the binding only if all ten are found. A missing child stops the lookups
 * at once and surfaces as a NullPointerException carrying its resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.components.ZPEvaluateController;

public final class SceneDialogueQaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnIpAnswer;

  @NonNull
  public final ImageView btnIpAnswerIndicator;

  @NonNull
  public final ImageButton btnIpQuestion;

  @NonNull
  public final ImageView btnIpQuestionIndicator;

  /**
   * Typed as plain View, so any view class under cancel_area passes bind.
   */
  @NonNull
  public final View cancelArea;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The view under qa_controller must be an instance of ZPEvaluateController; bind only checks
   * that it exists and casts it.
   */
  @NonNull
  public final ZPEvaluateController qaController;

  /**
   * bind assigns no adapter to qaPager, and a ViewPager2 shows no pages until one is set.
   */
  @NonNull
  public final ViewPager2 qaPager;

  @NonNull
  public final TextView txtQaMax;

  @NonNull
  public final TextView txtQaNow;

  private SceneDialogueQaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnIpAnswer, @NonNull ImageView btnIpAnswerIndicator,
      @NonNull ImageButton btnIpQuestion, @NonNull ImageView btnIpQuestionIndicator,
      @NonNull View cancelArea, @NonNull ConstraintLayout content,
      @NonNull ZPEvaluateController qaController, @NonNull ViewPager2 qaPager,
      @NonNull TextView txtQaMax, @NonNull TextView txtQaNow) {
    this.rootView = rootView;
    this.btnIpAnswer = btnIpAnswer;
    this.btnIpAnswerIndicator = btnIpAnswerIndicator;
    this.btnIpQuestion = btnIpQuestion;
    this.btnIpQuestionIndicator = btnIpQuestionIndicator;
    this.cancelArea = cancelArea;
    this.content = content;
    this.qaController = qaController;
    this.qaPager = qaPager;
    this.txtQaMax = txtQaMax;
    this.txtQaNow = txtQaNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogueQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogueQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as from the one-argument inflate, leaves the root without resolved layout
    // params. A given parent supplies them but is joined only through addView.
    View root = inflater.inflate(R.layout.scene_dialogue_qa, parent, false);
    // attachToParent true needs a non-null parent, or the next line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogueQaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ip_answer;
      ImageButton btnIpAnswer = rootView.findViewById(id);
      if (btnIpAnswer == null) {
        break missingId;
      }

      // Each indicator is looked up after its button, so with both btn_ip_answer and
      // btn_ip_answer_indicator missing, only btn_ip_answer is reported.
      id = R.id.btn_ip_answer_indicator;
      ImageView btnIpAnswerIndicator = rootView.findViewById(id);
      if (btnIpAnswerIndicator == null) {
        break missingId;
      }

      id = R.id.btn_ip_question;
      ImageButton btnIpQuestion = rootView.findViewById(id);
      if (btnIpQuestion == null) {
        break missingId;
      }

      id = R.id.btn_ip_question_indicator;
      ImageView btnIpQuestionIndicator = rootView.findViewById(id);
      if (btnIpQuestionIndicator == null) {
        break missingId;
      }

      id = R.id.cancel_area;
      View cancelArea = rootView.findViewById(id);
      if (cancelArea == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.qa_controller;
      // The result is cast on assignment, so a different class under qa_controller raises
      // ClassCastException instead of the missing-id error.
      ZPEvaluateController qaController = rootView.findViewById(id);
      if (qaController == null) {
        break missingId;
      }

      id = R.id.qa_pager;
      ViewPager2 qaPager = rootView.findViewById(id);
      if (qaPager == null) {
        break missingId;
      }

      id = R.id.txt_qa_max;
      TextView txtQaMax = rootView.findViewById(id);
      if (txtQaMax == null) {
        break missingId;
      }

      id = R.id.txt_qa_now;
      TextView txtQaNow = rootView.findViewById(id);
      if (txtQaNow == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast needs a ConstraintLayout root.
      return new SceneDialogueQaBinding((ConstraintLayout) rootView, btnIpAnswer,
          btnIpAnswerIndicator, btnIpQuestion, btnIpQuestionIndicator, cancelArea, content,
          qaController, qaPager, txtQaMax, txtQaNow);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view, for example ending in id/txt_qa_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
