package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.ZPCycleScoreView;

/**
 * 首页成绩面板（{@code home_task_score_panel}）。
 *
 * <p>根布局为 {@link ConstraintLayout}。持有 {@link #scoreRhythm}/{@link #scoreFluency}/
 * {@link #scoreAccuracy} 三个自定义圆环得分组件（{@link ZPCycleScoreView}），
 * 以及对应的文本 {@link #txtRhythm}/{@link #txtFluency}/{@link #txtAccuracy}。</p>
 */
public final class HomeTaskScorePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** 正确率圆环控件（见 {@link ZPCycleScoreView}）。 */
  @NonNull
  public final ZPCycleScoreView scoreAccuracy;

  /** 流利度圆环控件。 */
  @NonNull
  public final ZPCycleScoreView scoreFluency;

  /** 节奏圆环控件。 */
  @NonNull
  public final ZPCycleScoreView scoreRhythm;

  /** 正确率文本。 */
  @NonNull
  public final TextView txtAccuracy;

  /** 流利度文本。 */
  @NonNull
  public final TextView txtFluency;

  /** 节奏文本。 */
  @NonNull
  public final TextView txtRhythm;

  private HomeTaskScorePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPCycleScoreView scoreAccuracy, @NonNull ZPCycleScoreView scoreFluency,
      @NonNull ZPCycleScoreView scoreRhythm, @NonNull TextView txtAccuracy,
      @NonNull TextView txtFluency, @NonNull TextView txtRhythm) {
    this.rootView = rootView;
    this.scoreAccuracy = scoreAccuracy;
    this.scoreFluency = scoreFluency;
    this.scoreRhythm = scoreRhythm;
    this.txtAccuracy = txtAccuracy;
    this.txtFluency = txtFluency;
    this.txtRhythm = txtRhythm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link HomeTaskScorePanelBinding}，
   * 不附加到父容器。
   *
   * @param inflater 使用的 {@link LayoutInflater}。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static HomeTaskScorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root are not applied until some container adds
    // the view with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * 从 {@link LayoutInflater} 膨胀为全新的 {@link HomeTaskScorePanelBinding}。
   *
   * @param inflater 当前的 {@link LayoutInflater} 实例。
   * @param parent 父容器视图（视参数 {@code attachToParent} 选择是否绑定）。
   * @param attachToParent 为 {@code true} 时将膨胀后的 {@code View} 自动插入给定容器。
   * @return 生成的 Binding 对象。
   */
  @NonNull
  public static HomeTaskScorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides LayoutParams here. The view is added below, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.home_task_score_panel, parent, false);
    if (attachToParent) {
      // parent is nullable, so requesting attachment with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    // This binds from the inflated root, so unrelated views in parent take no part.
    return bind(root);
  }

  /**
   * 成员内部控件绑定：
   *
   * <ul>
   *   <li>{@code score_accuracy} - 对应 {@link #scoreAccuracy}（正确率圆环）。</li>
   *   <li>{@code score_fluency} - 对应 {@link #scoreFluency}（流利度圆环）。</li>
   *   <li>{@code score_rhythm} - 对应 {@link #scoreRhythm}（节奏圆环）。</li>
   *   <li>{@code txt_accuracy} - 对应 {@link #txtAccuracy}；{@code txt_fluency} - 对应 {@link #txtFluency}；
   *       {@code txt_rhythm} - 对应 {@link #txtRhythm}。</li>
   * </ul>
   *
   * <p>{@link #rootView} 绑定到 {@link ConstraintLayout}；无子 include 嵌套。</p>
   *
   * @param rootView 膨胀时获得的根节点 {@code View}。
   * @return 绑定的 Binding 对象（永不 {@code null}）。
   * @throws NullPointerException 如果 {@code rootView} 是 {@code null}，或缺少必需的子视图，信息形如
   *         {@code Missing required view with ID: [resource_name]}。
   */
  @NonNull
  public static HomeTaskScorePanelBinding bind(@NonNull View rootView) {
    int id;
    // HomeTaskScoreSectionBinding also calls this on its score_panel include. These six IDs must
    // therefore exist inside that include, and a missing one is reported by its own name rather
    // than as score_panel.
    missingId: {
      id = R.id.score_accuracy;
      // Each found view is cast at assignment. A view with this ID but another type throws
      // ClassCastException instead.
      ZPCycleScoreView scoreAccuracy = rootView.findViewById(id);
      if (scoreAccuracy == null) {
        break missingId;
      }

      id = R.id.score_fluency;
      ZPCycleScoreView scoreFluency = rootView.findViewById(id);
      if (scoreFluency == null) {
        break missingId;
      }

      id = R.id.score_rhythm;
      ZPCycleScoreView scoreRhythm = rootView.findViewById(id);
      if (scoreRhythm == null) {
        break missingId;
      }

      id = R.id.txt_accuracy;
      TextView txtAccuracy = rootView.findViewById(id);
      if (txtAccuracy == null) {
        break missingId;
      }

      id = R.id.txt_fluency;
      TextView txtFluency = rootView.findViewById(id);
      if (txtFluency == null) {
        break missingId;
      }

      id = R.id.txt_rhythm;
      TextView txtRhythm = rootView.findViewById(id);
      if (txtRhythm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException. This also
      // holds for the score_panel include bound from HomeTaskScoreSectionBinding.
      return new HomeTaskScorePanelBinding((ConstraintLayout) rootView, scoreAccuracy, scoreFluency,
          scoreRhythm, txtAccuracy, txtFluency, txtRhythm);
    }
    // For example, a missing rhythm text reports a name ending in "id/txt_rhythm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
