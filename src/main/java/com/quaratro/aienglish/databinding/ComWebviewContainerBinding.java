package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

/**
 * WebView 容器布局（对应 {@code com_webview_container.xml}）。
 *
 * <p>结构：标题栏 {@link #titleBar}（见 {@link ComPageTitleBarBinding}）+ 内容区
 * {@link #contentContainer}（FrameLayout）。</p>
 */
public final class ComWebviewContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** 内容承载容器。 */
  @NonNull
  public final FrameLayout contentContainer;

  /** 通用标题栏 include。 */
  @NonNull
  public final ComPageTitleBarBinding titleBar;

  private ComWebviewContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ComPageTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link ComWebviewContainerBinding}，
   * 不附加到父容器。
   *
   * @param inflater 使用的 {@link LayoutInflater}。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static ComWebviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are not turned into LayoutParams.
    // The container that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link ComWebviewContainerBinding}。
   *
   * @param inflater 当前的 {@link LayoutInflater} 实例。
   * @param parent 父容器视图（视参数 {@code attachToParent} 选择是否绑定）。
   * @param attachToParent 为 {@code true} 时将膨胀后的 {@code View} 自动插入给定容器。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static ComWebviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_* attributes be resolved
    // against parent without adding the view yet.
    View root = inflater.inflate(R.layout.com_webview_container, parent, false);
    if (attachToParent) {
      // parent is nullable, so attachToParent true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    // This searches only the inflated tree, unlike the merge-style bindings that search the whole
    // parent.
    return bind(root);
  }

  /**
   * 成员内部控件绑定：
   *
   * <ul>
   *   <li>{@code content_container} - 对应 {@link #contentContainer}。</li>
   *   <li>{@code title_bar} - 通用标题栏 include，绑定为 {@link #titleBar}。</li>
   * </ul>
   *
   * <p>{@link #rootView} 绑定到 {@link FrameLayout}，{@link #titleBar} 封装 {@code title_bar}
   * include 成 {@link ComPageTitleBarBinding}。</p>
   *
   * @param rootView 膨胀时获得的根节点 {@code View}。
   * @return 绑定的 Binding 对象（永不 {@code null}）。
   * @throws NullPointerException 如果 {@code rootView} 是 {@code null}，或缺少必需的子视图，信息形如
   *         {@code Missing required view with ID: [resource_name]}。
   */
  @NonNull
  public static ComWebviewContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // This is kept as a plain View. The nested bind below looks up the title bar's own children
      // inside it only.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      // The layout's root must be a FrameLayout. Binding any other view throws ClassCastException
      // after every child was found.
      return new ComWebviewContainerBinding((FrameLayout) rootView, contentContainer,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
