/*
 * Binds the SeekBar, the txt_begin and txt_end TextViews, and the two plain Views lrc_fade_up and
 * lrc_fade_up_top of the media_seek_bar layout. inflate builds the ConstraintLayout-rooted tree
 * and hands it to bind. bind resolves each id in turn and throws naming the first one absent, so a
 * binding that is returned always has all five children set.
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

public final class MediaSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as View, so any view type under this id is accepted and no cast can fail.
   */
  @NonNull
  public final View lrcFadeUp;

  @NonNull
  public final View lrcFadeUpTop;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtBegin;

  @NonNull
  public final TextView txtEnd;

  private MediaSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull View lrcFadeUp,
      @NonNull View lrcFadeUpTop, @NonNull SeekBar seekBar, @NonNull TextView txtBegin,
      @NonNull TextView txtEnd) {
    this.rootView = rootView;
    this.lrcFadeUp = lrcFadeUp;
    this.lrcFadeUpTop = lrcFadeUpTop;
    this.seekBar = seekBar;
    this.txtBegin = txtBegin;
    this.txtEnd = txtEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent, so the root gets no container layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only provides layout params and the return value
    // stays the new root. The addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.media_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is lrc_fade_up, lrc_fade_up_top, seek_bar, txt_begin, txt_end. If seek_bar is
    // missing, the exception names seek_bar even when txt_begin and txt_end are missing too.
    missingId: {
      id = R.id.lrc_fade_up;
      View lrcFadeUp = rootView.findViewById(id);
      if (lrcFadeUp == null) {
        break missingId;
      }

      id = R.id.lrc_fade_up_top;
      View lrcFadeUpTop = rootView.findViewById(id);
      if (lrcFadeUpTop == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The result is cast to SeekBar on assignment; a view of another type under this id throws
      // ClassCastException.
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txt_begin;
      TextView txtBegin = rootView.findViewById(id);
      if (txtBegin == null) {
        break missingId;
      }

      id = R.id.txt_end;
      TextView txtEnd = rootView.findViewById(id);
      if (txtEnd == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MediaSeekBarBinding((ConstraintLayout) rootView, lrcFadeUp, lrcFadeUpTop, seekBar,
          txtBegin, txtEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
