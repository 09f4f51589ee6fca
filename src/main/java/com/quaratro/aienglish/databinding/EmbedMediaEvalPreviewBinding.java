package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

/**
 * 嵌入式媒体评测预览布局（{@code embed_media_eval_preview}）。
 *
 * <p>根布局为 {@link ConstraintLayout}。结构：预览容器 {@link #previewContainer}（FrameLayout）+
 * 文本 {@link #txtPreview} + 底部完成按钮条 {@link #submitBar}（{@link ComFinishBottomBarBinding}）。</p>
 */
public final class EmbedMediaEvalPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** 预览容器。 */
  @NonNull
  public final FrameLayout previewContainer;

  /** 底部完成按钮条 include。 */
  @NonNull
  public final ComFinishBottomBarBinding submitBar;

  /** 预览文本。 */
  @NonNull
  public final TextView txtPreview;

  private EmbedMediaEvalPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout previewContainer, @NonNull ComFinishBottomBarBinding submitBar,
      @NonNull TextView txtPreview) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.submitBar = submitBar;
    this.txtPreview = txtPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link EmbedMediaEvalPreviewBinding}，
   * 不附加到父容器。
   *
   * @param inflater 使用的 {@link LayoutInflater}。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static EmbedMediaEvalPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent, so the root gets no LayoutParams
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link EmbedMediaEvalPreviewBinding}。
   *
   * @param inflater 当前的 {@link LayoutInflater} 实例。
   * @param parent 父容器视图（视参数 {@code attachToParent} 选择是否绑定）。
   * @param attachToParent 为 {@code true} 时将膨胀后的 {@code View} 自动插入给定容器。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static EmbedMediaEvalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below only when attachToParent is true. A null
    // parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.embed_media_eval_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 成员内部控件绑定：
   *
   * <ul>
   *   <li>{@code preview_container} - 对应 {@link #previewContainer}（FrameLayout）。</li>
   *   <li>{@code submit_bar} - 对应 {@link #submitBar}（底部完成按钮条 include）。</li>
   *   <li>{@code txt_preview} - 对应 {@link #txtPreview}。</li>
   * </ul>
   *
   * <p>{@link #rootView} 绑定到 {@link ConstraintLayout}；{@link #submitBar} include 的
   * {@link ComFinishBottomBarBinding} 一并嵌套。</p>
   *
   * @param rootView 膨胀时获得的根节点 {@code View}。
   * @return 绑定的 Binding 对象（永不 {@code null}）。
   * @throws NullPointerException 如果 {@code rootView} 是 {@code null}，或缺少必需的子视图，信息形如
   *         {@code Missing required view with ID: [resource_name]}。
   */
  @NonNull
  public static EmbedMediaEvalPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_container;
      FrameLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.submit_bar;
      // The view itself is not stored; only the nested binding built from it is.
      View submitBar = rootView.findViewById(id);
      if (submitBar == null) {
        break missingId;
      }
      // The include is bound before txt_preview is looked up. If this nested bind throws, a
      // missing txt_preview is never reported.
      ComFinishBottomBarBinding binding_submitBar = ComFinishBottomBarBinding.bind(submitBar);

      id = R.id.txt_preview;
      TextView txtPreview = rootView.findViewById(id);
      if (txtPreview == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EmbedMediaEvalPreviewBinding((ConstraintLayout) rootView, previewContainer,
          binding_submitBar, txtPreview);
    }
    // Unlike a nested failure, this message names the ID looked up in this method, for example one
    // ending in "id/preview_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
