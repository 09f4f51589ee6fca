package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

/**
 * 视频播放器 - 非全屏 覆盖层控件定义。
 *
 * <p>由 {@code com_video_player_overlay} 生成。
 * 提供播放图片（{@link #imgPlay}）、变暗遮罩（{@link #dimMask}）、以及进入全屏的按钮（{@link #btnFullscreen}）。</p>
 */
public final class ComVideoPlayerOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 进入全屏按钮。 */
  @NonNull
  public final ImageButton btnFullscreen;

  /** 变暗遮罩。 */
  @NonNull
  public final View dimMask;

  /** 播放图片。 */
  @NonNull
  public final ImageView imgPlay;

  private ComVideoPlayerOverlayBinding(@NonNull View rootView, @NonNull ImageButton btnFullscreen, @NonNull View dimMask,
      @NonNull ImageView imgPlay) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.dimMask = dimMask;
    this.imgPlay = imgPlay;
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
  public static ComVideoPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate adds the layout's views straight into parent, and bind then
    // searches parent, so a null parent is rejected before inflating.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.com_video_player_overlay, parent);
    // getRoot returns parent itself, which may hold other views. A view already there with one of
    // these IDs can be found ahead of the newly added one.
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView}.
   *
   * @return A new instance of ComVideoPlayerOverlayBinding for the included
   * layout.
   *
   * @throws NullPointerException if {@code rootView} is {@code null} or a required view
   * cannot be found in it.
   */
  @NonNull
  public static ComVideoPlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view,
    // and later views go unchecked.
    missingId: {
      id = R.id.btn_fullscreen;
      ImageButton btnFullscreen = rootView.findViewById(id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.dim_mask;
      View dimMask = rootView.findViewById(id);
      if (dimMask == null) {
        break missingId;
      }

      // The fullscreen overlay uses the same img_play ID, so merging both overlays into one parent
      // makes this lookup ambiguous.
      id = R.id.img_play;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      return new ComVideoPlayerOverlayBinding(rootView, btnFullscreen, dimMask, imgPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
