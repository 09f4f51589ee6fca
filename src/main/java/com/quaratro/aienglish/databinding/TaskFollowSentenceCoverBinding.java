/*
 * Maps the task_follow_sentence_cover layout onto typed fields under a ConstraintLayout root: an
 * outline view, a score text, a play-state image and a sentence area. Each inflate path hands the
 * inflated root to bind, which resolves the four ids in order and throws, naming the first one
 * missing.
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

public final class TaskFollowSentenceCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * blueOutline and sentenceArea are plain Views, so their lookups accept any view class.
   */
  @NonNull
  public final View blueOutline;

  @NonNull
  public final TextView evalScore;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final View sentenceArea;

  private TaskFollowSentenceCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blueOutline, @NonNull TextView evalScore, @NonNull ImageView playState,
      @NonNull View sentenceArea) {
    this.rootView = rootView;
    this.blueOutline = blueOutline;
    this.evalScore = evalScore;
    this.playState = playState;
    this.sentenceArea = sentenceArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFollowSentenceCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFollowSentenceCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated root rather than parent, and bind must
    // search from that root.
    View root = inflater.inflate(R.layout.task_follow_sentence_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFollowSentenceCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blue_outline;
      View blueOutline = rootView.findViewById(id);
      if (blueOutline == null) {
        break missingId;
      }

      id = R.id.eval_score;
      TextView evalScore = rootView.findViewById(id);
      if (evalScore == null) {
        break missingId;
      }

      id = R.id.play_state;
      // Typed as ImageView, so a view of another class under play_state throws ClassCastException
      // at this assignment.
      ImageView playState = rootView.findViewById(id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.sentence_area;
      View sentenceArea = rootView.findViewById(id);
      if (sentenceArea == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root cast fails if the layout root is not a
      // ConstraintLayout.
      return new TaskFollowSentenceCoverBinding((ConstraintLayout) rootView, blueOutline, evalScore,
          playState, sentenceArea);
    }
    // For example, with eval_score missing, the message names eval_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
