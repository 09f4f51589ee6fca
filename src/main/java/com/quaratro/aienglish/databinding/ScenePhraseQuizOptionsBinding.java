/*
 * Binds the scene_phrase_quiz_options layout: four ConstraintLayout options, a Space, a play
 * ImageButton, two word TextViews and an ImageView held as wordTranslateBtn. inflate creates the
 * tree and hands its root to bind, which looks up all nine ids in a fixed order and builds the
 * binding only after each is found. The four options are separate fields, and the binding keeps no
 * array or list of them, so callers must handle each one by name.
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

import com.quaratro.aienglish.R;

public final class ScenePhraseQuizOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout option1;

  @NonNull
  public final ConstraintLayout option2;

  @NonNull
  public final ConstraintLayout option3;

  @NonNull
  public final ConstraintLayout option4;

  /**
   * The Space is kept as well, so its size or visibility can be changed in code even though it
   * draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final ImageButton voicePlayBtn;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView wordTextChinese;

  /**
   * Typed as ImageView though named as a button; unlike voicePlayBtn it is not an ImageButton.
   */
  @NonNull
  public final ImageView wordTranslateBtn;

  private ScenePhraseQuizOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout option1, @NonNull ConstraintLayout option2,
      @NonNull ConstraintLayout option3, @NonNull ConstraintLayout option4, @NonNull Space space,
      @NonNull ImageButton voicePlayBtn, @NonNull TextView wordText,
      @NonNull TextView wordTextChinese, @NonNull ImageView wordTranslateBtn) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.space = space;
    this.voicePlayBtn = voicePlayBtn;
    this.wordText = wordText;
    this.wordTextChinese = wordTextChinese;
    this.wordTranslateBtn = wordTranslateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenePhraseQuizOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePhraseQuizOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned because attachToRoot is false; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.scene_phrase_quiz_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePhraseQuizOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Ids are checked option_1 to option_4 first, then space, voice_play_btn, word_text,
    // word_text_chinese and word_translate_btn; if option_3 and word_text were both missing, the
    // error names option_3.
    missingId: {
      id = R.id.option_1;
      ConstraintLayout option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      ConstraintLayout option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      ConstraintLayout option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option_4;
      ConstraintLayout option4 = rootView.findViewById(id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.voice_play_btn;
      ImageButton voicePlayBtn = rootView.findViewById(id);
      if (voicePlayBtn == null) {
        break missingId;
      }

      id = R.id.word_text;
      TextView wordText = rootView.findViewById(id);
      if (wordText == null) {
        break missingId;
      }

      id = R.id.word_text_chinese;
      TextView wordTextChinese = rootView.findViewById(id);
      if (wordTextChinese == null) {
        break missingId;
      }

      id = R.id.word_translate_btn;
      ImageView wordTranslateBtn = rootView.findViewById(id);
      if (wordTranslateBtn == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; casting rootView to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new ScenePhraseQuizOptionsBinding((ConstraintLayout) rootView, option1, option2,
          option3, option4, space, voicePlayBtn, wordText, wordTextChinese, wordTranslateBtn);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
