/*
 * Holds typed references to the ten views of the com_audio_controller layout so callers can reach
 * its buttons, score text, pie timer and wave view without repeated lookups. The layout is
 * inflated straight into a caller-supplied parent, and that parent becomes the root that bind
 * searches and getRoot returns. bind looks each view up by id in a fixed order and stops at the
 * first one it cannot find, throwing an exception that names that id. The binding is built only
 * when all ten are found.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.ZPPieProgressView;
import com.quaratro.aienglish.widgets.media.ZPAudioWaveView;

import java.util.Objects;

public final class ComAudioControllerBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was handed to bind, not a view created
   * for this layout; it stays a plain View because it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space anchorScore;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnOriginal;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnRecording;

  @NonNull
  public final ImageButton btnReplay;

  @NonNull
  public final ConstraintLayout controller;

  @NonNull
  public final TextView evalScore;

  @NonNull
  public final ZPPieProgressView pieTimer;

  @NonNull
  public final ZPAudioWaveView wave;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ComAudioControllerBinding(@NonNull View rootView, @NonNull Space anchorScore,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnOriginal, @NonNull ImageButton btnPrev,
      @NonNull ImageButton btnRecording, @NonNull ImageButton btnReplay,
      @NonNull ConstraintLayout controller, @NonNull TextView evalScore,
      @NonNull ZPPieProgressView pieTimer, @NonNull ZPAudioWaveView wave) {
    this.rootView = rootView;
    this.anchorScore = anchorScore;
    this.btnNext = btnNext;
    this.btnOriginal = btnOriginal;
    this.btnPrev = btnPrev;
    this.btnRecording = btnRecording;
    this.btnReplay = btnReplay;
    this.controller = controller;
    this.evalScore = evalScore;
    this.pieTimer = pieTimer;
    this.wave = wave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the two-argument inflate attaches the layout's views to it and
   * bind then searches it. The parent's other children are therefore searched too, and for each id
   * the first matching view in that tree wins.
   */
  @NonNull
  public static ComAudioControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.com_audio_controller, parent);
    return bind(parent);
  }

  @NonNull
  public static ComAudioControllerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor with id still holding the
    // failing id. For example, if btn_prev is absent, anchor_score, btn_next and btn_original
    // succeed, the block exits, and id equals R.id.btn_prev.
    missingId: {
      id = R.id.anchor_score;
      Space anchorScore = rootView.findViewById(id);
      if (anchorScore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_original;
      ImageButton btnOriginal = rootView.findViewById(id);
      if (btnOriginal == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_recording;
      ImageButton btnRecording = rootView.findViewById(id);
      if (btnRecording == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      ImageButton btnReplay = rootView.findViewById(id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.controller;
      ConstraintLayout controller = rootView.findViewById(id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.eval_score;
      TextView evalScore = rootView.findViewById(id);
      if (evalScore == null) {
        break missingId;
      }

      id = R.id.pie_timer;
      ZPPieProgressView pieTimer = rootView.findViewById(id);
      if (pieTimer == null) {
        break missingId;
      }

      id = R.id.wave;
      ZPAudioWaveView wave = rootView.findViewById(id);
      if (wave == null) {
        break missingId;
      }

      return new ComAudioControllerBinding(rootView, anchorScore, btnNext, btnOriginal, btnPrev,
          btnRecording, btnReplay, controller, evalScore, pieTimer, wave);
    }
    // This runs only after a break, so id is always the one whose lookup returned null; its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
