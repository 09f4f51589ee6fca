/*
 * Maps the scene_phrase_quiz_pic layout, a ConstraintLayout root with a picture, English and
 * Chinese text, a translate button and an underline, onto typed final fields. Both inflate
 * overloads end in bind, which resolves every child by id and builds the binding only when all
 * five are present; otherwise it throws. Because the fields are final and set once in the
 * constructor, a binding always refers to the one view tree it was built from.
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

public final class ScenePhraseQuizPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wordPicture;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView wordTextChinese;

  @NonNull
  public final ImageButton wordTranslateBtn;

  @NonNull
  public final View wordUnderLine;

  /**
   * Called only from bind after all lookups succeed, so none of these fields is null.
   */
  private ScenePhraseQuizPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wordPicture, @NonNull TextView wordText,
      @NonNull TextView wordTextChinese, @NonNull ImageButton wordTranslateBtn,
      @NonNull View wordUnderLine) {
    this.rootView = rootView;
    this.wordPicture = wordPicture;
    this.wordText = wordText;
    this.wordTextChinese = wordTextChinese;
    this.wordTranslateBtn = wordTranslateBtn;
    this.wordUnderLine = wordUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenePhraseQuizPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePhraseQuizPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies LayoutParams for the root.
    // Passing attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.scene_phrase_quiz_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePhraseQuizPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.word_picture;
      ImageView wordPicture = rootView.findViewById(id);
      if (wordPicture == null) {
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
      ImageButton wordTranslateBtn = rootView.findViewById(id);
      if (wordTranslateBtn == null) {
        break missingId;
      }

      id = R.id.word_under_line;
      View wordUnderLine = rootView.findViewById(id);
      if (wordUnderLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ScenePhraseQuizPicBinding((ConstraintLayout) rootView, wordPicture, wordText,
          wordTextChinese, wordTranslateBtn, wordUnderLine);
    }
    // Reached only through a break, with id holding the first id that found no view. For example,
    // if word_picture is present but word_text is absent, the message names word_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
