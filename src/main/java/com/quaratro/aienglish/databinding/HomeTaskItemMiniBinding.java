package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.quaratro.aienglish.R;

import java.util.Objects;

/**
 * 首页任务项 mini 条目布局定义类（View Binding）。
 *
 * <p>对应布局 {@code home_task_item_mini}，
 * 用于在代码侧以类型安全的方式访问 root 与子视图字段。</p>
 *
 * <p>子节点含内容容器 {@link #zpTaskContent}、任务图标 {@link #zpTaskIcon}、标题 {@link #zpTaskTitle}、
 * 评分 {@link #zpTaskRatingScore}、状态图标 {@link #zpTaskStatusImg}，以及连接线 {@link #zpTaskUpLine} 和
 * {@link #zpTaskDownLine}。</p>
 */
public final class HomeTaskItemMiniBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 任务项内容 LinearLayout。 */
  @NonNull
  public final LinearLayout zpTaskContent;

  /** 任务下方连接线。 */
  @NonNull
  public final View zpTaskDownLine;

  /** 任务图标。 */
  @NonNull
  public final ImageView zpTaskIcon;

  /** 任务评分星级条（NiceRatingBar）。 */
  @NonNull
  public final NiceRatingBar zpTaskRatingScore;

  /** 任务状态图标。 */
  @NonNull
  public final ImageView zpTaskStatusImg;

  /** 任务标题文字。 */
  @NonNull
  public final TextView zpTaskTitle;

  /** 任务上方连接线。 */
  @NonNull
  public final View zpTaskUpLine;

  private HomeTaskItemMiniBinding(@NonNull View rootView, @NonNull LinearLayout zpTaskContent,
      @NonNull View zpTaskDownLine, @NonNull ImageView zpTaskIcon,
      @NonNull NiceRatingBar zpTaskRatingScore, @NonNull ImageView zpTaskStatusImg,
      @NonNull TextView zpTaskTitle, @NonNull View zpTaskUpLine) {
    this.rootView = rootView;
    this.zpTaskContent = zpTaskContent;
    this.zpTaskDownLine = zpTaskDownLine;
    this.zpTaskIcon = zpTaskIcon;
    this.zpTaskRatingScore = zpTaskRatingScore;
    this.zpTaskStatusImg = zpTaskStatusImg;
    this.zpTaskTitle = zpTaskTitle;
    this.zpTaskUpLine = zpTaskUpLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This returns the parent passed to inflate, which also holds any other children it had.
    return rootView;
  }

  /**
   * 膨胀任务项 mini 布局到父容器中并绑定控件引用，父容器作为 Binding 的根视图。
   *
   * @param inflater 布局 LayoutInflater。
   * @param parent 父容器视图，布局将合并进去。
   * @return 绑定后的 Binding 对象。
   * @throws NullPointerException 如果 {@code parent} 为 {@code null}，或缺少必需的子视图。
   */
  @NonNull
  public static HomeTaskItemMiniBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent receives the merged views and becomes the binding root, so it is checked before
    // inflating.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_task_item_mini, parent);
    // The whole parent is searched. A view already in it with one of these IDs can be returned
    // instead of the newly merged one. Two items merged into one parent would both bind to the
    // first item's views.
    return bind(parent);
  }

  /**
   * 绑定已存在的根视图，不重新填充布局。
   *
   * @param rootView 必须包含 {@code zp_task_content} / {@code zp_task_down_line} /
   *                 {@code zp_task_icon} / {@code zp_task_rating_score} / {@code zp_task_status_img} /
   *                 {@code zp_task_title} / {@code zp_task_up_line} 子视图。
   * @return 绑定后的 Binding 对象（永不 {@code null}）。
   * @throws NullPointerException 如果 {@code rootView} 为 {@code null}，或缺少必需的子视图，信息形如
   *         {@code Missing required view with ID: [resource_name]}。
   */
  @NonNull
  public static HomeTaskItemMiniBinding bind(@NonNull View rootView) {
    int id;
    // There are seven lookups in this order, and id always names the one being searched. The
    // message below therefore reports the first absent view.
    missingId: {
      id = R.id.zp_task_content;
      LinearLayout zpTaskContent = rootView.findViewById(id);
      if (zpTaskContent == null) {
        break missingId;
      }

      id = R.id.zp_task_down_line;
      // The type is plain View, so any widget with this ID satisfies it.
      View zpTaskDownLine = rootView.findViewById(id);
      if (zpTaskDownLine == null) {
        break missingId;
      }

      id = R.id.zp_task_icon;
      ImageView zpTaskIcon = rootView.findViewById(id);
      if (zpTaskIcon == null) {
        break missingId;
      }

      id = R.id.zp_task_rating_score;
      // The found view is cast here. A view with this ID but another type throws
      // ClassCastException, not the missing-view error.
      NiceRatingBar zpTaskRatingScore = rootView.findViewById(id);
      if (zpTaskRatingScore == null) {
        break missingId;
      }

      id = R.id.zp_task_status_img;
      ImageView zpTaskStatusImg = rootView.findViewById(id);
      if (zpTaskStatusImg == null) {
        break missingId;
      }

      id = R.id.zp_task_title;
      TextView zpTaskTitle = rootView.findViewById(id);
      if (zpTaskTitle == null) {
        break missingId;
      }

      id = R.id.zp_task_up_line;
      View zpTaskUpLine = rootView.findViewById(id);
      if (zpTaskUpLine == null) {
        break missingId;
      }

      return new HomeTaskItemMiniBinding(rootView, zpTaskContent, zpTaskDownLine, zpTaskIcon,
          zpTaskRatingScore, zpTaskStatusImg, zpTaskTitle, zpTaskUpLine);
    }
    // For a missing up line, the message ends in "id/zp_task_up_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
