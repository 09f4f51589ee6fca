/*
 * Holds typed references to the views of the scene_dialogue_qa_item layout: two question
 * TextViews, three ImageButtons, and an answer panel with a title and a RecyclerView list. inflate
 * builds the view tree and passes its root to bind. bind looks up each child by id and either
 * returns a binding with every field set or throws naming the first id it could not find. Callers
 * keep the returned object, reach the views through its final fields, and use getRoot for the
 * ConstraintLayout to place on screen.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class SceneDialogueQaItemBinding implements ViewBinding {
  /**
   * The layout root, private and exposed through getRoot; bind obtains it by casting the very view
   * it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerPanel;

  @NonNull
  public final ImageButton btnHint;

  @NonNull
  public final ImageButton btnOriginal;

  @NonNull
  public final ImageButton btnTranslate;

  /**
   * Typed as a RecyclerView despite its txt prefix; findViewById's generic result is assigned to
   * this type in bind, so a view of another class under this id would throw ClassCastException
   * there.
   */
  @NonNull
  public final RecyclerView txtAnswerList;

  @NonNull
  public final TextView txtAnswerTitle;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtQuestionCh;

  private SceneDialogueQaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerPanel, @NonNull ImageButton btnHint,
      @NonNull ImageButton btnOriginal, @NonNull ImageButton btnTranslate,
      @NonNull RecyclerView txtAnswerList, @NonNull TextView txtAnswerTitle,
      @NonNull TextView txtQuestion, @NonNull TextView txtQuestionCh) {
    this.rootView = rootView;
    this.answerPanel = answerPanel;
    this.btnHint = btnHint;
    this.btnOriginal = btnOriginal;
    this.btnTranslate = btnTranslate;
    this.txtAnswerList = txtAnswerList;
    this.txtAnswerTitle = txtAnswerTitle;
    this.txtQuestion = txtQuestion;
    this.txtQuestionCh = txtQuestionCh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogueQaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogueQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.scene_dialogue_qa_item, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogueQaItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor and landing
    // on the throw, so no partly filled binding is returned.
    missingId: {
      id = R.id.answer_panel;
      ConstraintLayout answerPanel = rootView.findViewById(id);
      if (answerPanel == null) {
        break missingId;
      }

      id = R.id.btn_hint;
      ImageButton btnHint = rootView.findViewById(id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.btn_original;
      ImageButton btnOriginal = rootView.findViewById(id);
      if (btnOriginal == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      ImageButton btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.txt_answer_list;
      RecyclerView txtAnswerList = rootView.findViewById(id);
      if (txtAnswerList == null) {
        break missingId;
      }

      id = R.id.txt_answer_title;
      TextView txtAnswerTitle = rootView.findViewById(id);
      if (txtAnswerTitle == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView txtQuestion = rootView.findViewById(id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txt_question_ch;
      TextView txtQuestionCh = rootView.findViewById(id);
      if (txtQuestionCh == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new SceneDialogueQaItemBinding((ConstraintLayout) rootView, answerPanel, btnHint,
          btnOriginal, btnTranslate, txtAnswerList, txtAnswerTitle, txtQuestion, txtQuestionCh);
    }
    // If btn_hint were absent, id still holds R.id.btn_hint after the break, so the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
