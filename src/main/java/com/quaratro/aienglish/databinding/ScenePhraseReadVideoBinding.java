/*
 * Maps the scene_phrase_read_video layout onto typed fields under a ConstraintLayout root,
 * including a nested binding for the included video player area. inflate passes the inflated root
 * to bind, which walks six ids in order and throws on the first id with no view. Along the way it
 * wraps media_area in its own ComVideoPlayerBinding before continuing. Callers reach the player's
 * inner views through the mediaArea binding rather than through a View field.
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

public final class ScenePhraseReadVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCard;

  /**
   * Holds the binding of the included media_area view, not the view itself.
   */
  @NonNull
  public final ComVideoPlayerBinding mediaArea;

  @NonNull
  public final ConstraintLayout wordCard;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView wordTextChinese;

  @NonNull
  public final ImageButton wordTranslateBtn;

  private ScenePhraseReadVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCard, @NonNull ComVideoPlayerBinding mediaArea,
      @NonNull ConstraintLayout wordCard, @NonNull TextView wordText,
      @NonNull TextView wordTextChinese, @NonNull ImageButton wordTranslateBtn) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.mediaArea = mediaArea;
    this.wordCard = wordCard;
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
  public static ScenePhraseReadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePhraseReadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_phrase_read_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePhraseReadVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_card;
      ImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.media_area;
      // Found as a plain View because only its presence is checked here; the typed views inside it
      // are resolved by the nested binding on the next line.
      View mediaArea = rootView.findViewById(id);
      if (mediaArea == null) {
        break missingId;
      }
      // Runs only after media_area was found, so it never receives null. Any exception it raises
      // for its own children comes from ComVideoPlayerBinding, not from the message below.
      ComVideoPlayerBinding binding_mediaArea = ComVideoPlayerBinding.bind(mediaArea);

      id = R.id.word_card;
      ConstraintLayout wordCard = rootView.findViewById(id);
      if (wordCard == null) {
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

      return new ScenePhraseReadVideoBinding((ConstraintLayout) rootView, imgCard,
          binding_mediaArea, wordCard, wordText, wordTextChinese, wordTranslateBtn);
    }
    // id still holds the failed lookup's id. If media_area is absent, the message names media_area
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
