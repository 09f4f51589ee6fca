/*
 * Maps the scene_phrase_read_pic layout onto typed fields under a ConstraintLayout root: a card
 * image, an inner word card, a word image, English and Chinese text and a translate button.
 * Inflation always hands the new root to bind. bind checks the six ids in declaration order and
 * either returns a complete binding or throws, naming the first id it could not find.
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

public final class ScenePhraseReadPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ConstraintLayout wordCard;

  @NonNull
  public final ImageView wordImage;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView wordTextChinese;

  @NonNull
  public final ImageButton wordTranslateBtn;

  private ScenePhraseReadPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCard,
      @NonNull ConstraintLayout wordCard, @NonNull ImageView wordImage, @NonNull TextView wordText,
      @NonNull TextView wordTextChinese, @NonNull ImageButton wordTranslateBtn) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.wordCard = wordCard;
    this.wordImage = wordImage;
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
  public static ScenePhraseReadPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML get no LayoutParams until a
    // later container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePhraseReadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_phrase_read_pic, parent, false);
    if (attachToParent) {
      // Adding the view only after inflating with attach false lets the binding be built from the
      // layout root itself rather than from parent, which an attaching inflate would return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePhraseReadPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_card;
      ImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.word_card;
      // The typed local makes the JVM check the found view's class. A view with id word_card that
      // is not a ConstraintLayout throws ClassCastException here instead of yielding null.
      ConstraintLayout wordCard = rootView.findViewById(id);
      if (wordCard == null) {
        break missingId;
      }

      id = R.id.word_image;
      ImageView wordImage = rootView.findViewById(id);
      if (wordImage == null) {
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

      return new ScenePhraseReadPicBinding((ConstraintLayout) rootView, imgCard, wordCard,
          wordImage, wordText, wordTextChinese, wordTranslateBtn);
    }
    // Lookups stop at the first failure, so with both img_card and word_image missing, only
    // img_card is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
