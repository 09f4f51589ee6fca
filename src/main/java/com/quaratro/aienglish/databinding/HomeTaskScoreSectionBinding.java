package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import java.util.Objects;

/**
 * 首页成绩区块（{@code home_task_score_section}）。
 *
 * <p>根为普通 {@link View}。下辖 {@link #scorePanel}（include 到
 * {@link HomeTaskScorePanelBinding}）以及空状态容器 {@link #scoreEmpty}、评分容器 {@link #scoreBoard}、
 * 文本 {@link #txtSectionAssess} / {@link #txtLegend} / {@link #txtOverall} /
 * {@link #txtEmptyTips}，以及 {@link #btnStudyReport} 按钮。</p>
 */
public final class HomeTaskScoreSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 学习报告按钮。 */
  @NonNull
  public final ZPRoundButton btnStudyReport;

  /** 评分容器。 */
  @NonNull
  public final LinearLayout scoreBoard;

  /** 空状态容器。 */
  @NonNull
  public final LinearLayout scoreEmpty;

  /** 评分面板 include（{@link HomeTaskScorePanelBinding}）。 */
  @NonNull
  public final HomeTaskScorePanelBinding scorePanel;

  /** 空状态提示文本。 */
  @NonNull
  public final TextView txtEmptyTips;

  @NonNull
  public final TextView txtLegend;

  @NonNull
  public final TextView txtOverall;

    /** 成绩区标题。 */
    @NonNull
    public final TextView txtSectionAssess;

  private HomeTaskScoreSectionBinding(@NonNull View rootView,
      @NonNull ZPRoundButton btnStudyReport, @NonNull LinearLayout scoreBoard,
      @NonNull LinearLayout scoreEmpty, @NonNull HomeTaskScorePanelBinding scorePanel,
      @NonNull TextView txtEmptyTips, @NonNull TextView txtLegend, @NonNull TextView txtOverall,
      @NonNull TextView txtSectionAssess) {
    this.rootView = rootView;
    this.btnStudyReport = btnStudyReport;
    this.scoreBoard = scoreBoard;
    this.scoreEmpty = scoreEmpty;
    this.scorePanel = scorePanel;
    this.txtEmptyTips = txtEmptyTips;
    this.txtLegend = txtLegend;
    this.txtOverall = txtOverall;
      this.txtSectionAssess = txtSectionAssess;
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
  public static HomeTaskScoreSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent receives the merged views and is the root that bind searches, so it must not be null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_task_score_section, parent);
    // Existing children of parent are searched as well. A view already holding one of these IDs
    // can win over the merged one.
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView}.
   *
   * @return A new instance of HomeTaskScoreSectionBinding for the included
   * layout.
   *
   * @throws NullPointerException if {@code rootView} is {@code null} or a required view
   * cannot be found in it.
   */
  @NonNull
  public static HomeTaskScoreSectionBinding bind(@NonNull View rootView) {
    int id;
    // The id set before each lookup names the first absent view, and lookups after it are skipped.
    missingId: {
      id = R.id.btn_study_report;
      ZPRoundButton btnStudyReport = rootView.findViewById(id);
      if (btnStudyReport == null) {
        break missingId;
      }

      id = R.id.score_board;
      LinearLayout scoreBoard = rootView.findViewById(id);
      if (scoreBoard == null) {
        break missingId;
      }

      id = R.id.score_empty;
      LinearLayout scoreEmpty = rootView.findViewById(id);
      if (scoreEmpty == null) {
        break missingId;
      }

      id = R.id.score_panel;
      // This is kept as a plain View; only the nested binding built from it is stored.
      View scorePanel = rootView.findViewById(id);
      if (scorePanel == null) {
        break missingId;
      }
      // This searches only inside score_panel, casts it to ConstraintLayout and requires all six
      // panel children. A missing child throws from there, naming that child, before
      // txt_empty_tips and the later IDs are checked.
      HomeTaskScorePanelBinding binding_scorePanel = HomeTaskScorePanelBinding.bind(scorePanel);

      id = R.id.txt_empty_tips;
      TextView txtEmptyTips = rootView.findViewById(id);
      if (txtEmptyTips == null) {
        break missingId;
      }

        id = R.id.txt_legend;
        TextView txtLegend = rootView.findViewById(id);
        if (txtLegend == null) {
            break missingId;
        }

        id = R.id.txt_overall;
        TextView txtOverall = rootView.findViewById(id);
        if (txtOverall == null) {
            break missingId;
        }

        // HomeTaskScoreEmptyBinding uses the same txt_section_assess ID, so the two layouts must
        // not share a parent that this binding searches.
        id = R.id.txt_section_assess;
        TextView txtSectionAssess = rootView.findViewById(id);
        if (txtSectionAssess == null) {
            break missingId;
        }

        return new HomeTaskScoreSectionBinding(rootView, btnStudyReport, scoreBoard, scoreEmpty,
          binding_scorePanel, txtEmptyTips, txtLegend, txtOverall, txtSectionAssess);
    }
    // Only IDs looked up in this method appear here, for example one ending in "id/txt_overall".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
