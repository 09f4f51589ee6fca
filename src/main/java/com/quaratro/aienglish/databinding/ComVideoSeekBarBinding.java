package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

/**
 * 视频播放进度条（{@code com_video_seek_bar}）。
 *
 * <p>包含当前时间 {@link #txtCurrent} / 时长 {@link #txtDuration} / 进度条 {@link #progressBar} 三个组件。</p>
 */
public final class ComVideoSeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 播放进度条。 */
  @NonNull
  public final ProgressBar progressBar;

  /** 当前播放时间文本。 */
  @NonNull
  public final TextView txtCurrent;

  /** 视频总时长文本。 */
  @NonNull
  public final TextView txtDuration;

  private ComVideoSeekBarBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView txtCurrent, @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.txtCurrent = txtCurrent;
    this.txtDuration = txtDuration;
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
  public static ComVideoSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent receives the merged views and becomes getRoot, so it must be non-null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.com_video_seek_bar, parent);
    // Lookups run across all of parent, including views it held before this call.
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView}.
   *
   * @return A new instance of ComVideoSeekBarBinding for the included
   * layout.
   *
   * @throws NullPointerException if {@code rootView} is {@code null} or a required view
   * cannot be found in it.
   */
  @NonNull
  public static ComVideoSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // The id set before each lookup is what the message below reports, so checks stop at the first
    // missing view in this order.
    missingId: {
      id = R.id.progressBar;
      // SeekBar is a subclass of ProgressBar, so the layout may place either here. Any other type
      // fails the cast.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_current;
      TextView txtCurrent = rootView.findViewById(id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = rootView.findViewById(id);
      if (txtDuration == null) {
        break missingId;
      }

      return new ComVideoSeekBarBinding(rootView, progressBar, txtCurrent, txtDuration);
    }
    // getResourceName yields package:type/entry, so a missing txt_duration reports a name ending
    // in "id/txt_duration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
