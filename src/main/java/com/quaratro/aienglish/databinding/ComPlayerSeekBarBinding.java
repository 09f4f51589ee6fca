/*
 * Wraps a player seek bar layout: a SeekBar flanked by a current-position text and a maximum text,
 * under a constraint layout root. Inflating R.layout.com_player_seek_bar and binding an existing
 * tree both end in bind, which finds seek_bar, txt_max and txt_now in that order and throws on the
 * first one absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ComPlayerSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held; range, progress and listeners are not set in this class, so the
   * caller configures them.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtMax;

  @NonNull
  public final TextView txtNow;

  private ComPlayerSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar,
      @NonNull TextView txtMax, @NonNull TextView txtNow) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.txtMax = txtMax;
    this.txtNow = txtNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is separated from inflation so parent can still size the root; attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.com_player_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPlayerSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the ID just searched; for example, a missing txt_max is reported even
    // when txt_now is also missing, since txt_max is checked first.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txt_max;
      TextView txtMax = rootView.findViewById(id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.txt_now;
      TextView txtNow = rootView.findViewById(id);
      if (txtNow == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ComPlayerSeekBarBinding((ConstraintLayout) rootView, seekBar, txtMax, txtNow);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
