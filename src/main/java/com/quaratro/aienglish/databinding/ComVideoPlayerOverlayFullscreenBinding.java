package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

/**
 * 视频播放器 - 全屏 覆盖层控件定义（{@code com_video_player_overlay_fullscreen}）。
 *
 * <p>持有 {@link #btnRecording} / {@link #btnLike} / {@link #seekBar} 等全屏播放页的控件引用。</p>
 */
public final class ComVideoPlayerOverlayFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 点赞按钮。 */
  @NonNull
  public final ImageButton btnLike;

  /** 录音按钮。 */
  @NonNull
  public final ImageButton btnRecording;

  /** 全屏模式下的播放图片。 */
  @NonNull
  public final ImageView imgPlay;

  /** 播放进度条（SeekBar）。 */
  @NonNull
  public final SeekBar seekBar;

  /** 起始时间文本。 */
  @NonNull
  public final TextView txtBegin;

  /** 结束时间文本。 */
  @NonNull
  public final TextView txtEnd;

  private ComVideoPlayerOverlayFullscreenBinding(@NonNull View rootView, @NonNull ImageButton btnLike,
      @NonNull ImageButton btnRecording, @NonNull ImageView imgPlay, @NonNull SeekBar seekBar,
      @NonNull TextView txtBegin, @NonNull TextView txtEnd) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.btnRecording = btnRecording;
    this.imgPlay = imgPlay;
    this.seekBar = seekBar;
    this.txtBegin = txtBegin;
    this.txtEnd = txtEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout from {@link LayoutInflater} and merges it with {@code parent}.
   * The parent will be used as the root of the binding.
   *
   * @param inflater The LayoutInflater to use when inflating the binding.
   * @param parent The parent to be used as the parent of the inflated views.
   *
   * @throws NullPointerException if {@code parent} is {@code null}.
   */
  @NonNull
  public static ComVideoPlayerOverlayFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both where the views are merged and the root that bind searches, so it must not be
    // null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.com_video_player_overlay_fullscreen, parent);
    // Existing children of parent are searched too. A view already there with one of these IDs can
    // be returned ahead of the merged one.
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView}.
   *
   * @return A new instance of ComVideoPlayerOverlayFullscreenBinding for the included
   * layout.
   *
   * @throws NullPointerException if {@code rootView} is {@code null} or a required view
   * cannot be found in it.
   */
  @NonNull
  public static ComVideoPlayerOverlayFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_like;
      // findViewById's result is cast at this assignment. A view with this ID but another type
      // throws ClassCastException rather than the missing-view error.
      ImageButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_recording;
      ImageButton btnRecording = rootView.findViewById(id);
      if (btnRecording == null) {
        break missingId;
      }

      // This is the same img_play ID as the non-fullscreen overlay. If the two share one parent,
      // this lookup may pick up the wrong image.
      id = R.id.img_play;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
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

      return new ComVideoPlayerOverlayFullscreenBinding(rootView, btnLike, btnRecording, imgPlay, seekBar,
          txtBegin, txtEnd);
    }
    // Only the first missing ID is reported, in package:id/name form. For example, the name ends
    // in "id/seek_bar" when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
