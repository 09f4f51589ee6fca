/*
 * Binds the seven required views of the media_player_ranking_trigger layout, which is inflated
 * directly into a caller-supplied parent. inflate attaches the content to that parent and passes
 * the parent to bind, so getRoot() returns the container, not a view from the layout. bind looks
 * up every view by id in a fixed order and throws naming the first absent one.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

public final class MediaPlayerRankingTriggerBinding implements ViewBinding {
  /**
   * The view handed to bind. Through inflate, this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final View dimMask;

  @NonNull
  public final View expandTrigger;

  @NonNull
  public final FrameLayout rankingPanel;

  @NonNull
  public final Space rankingPanelAnchor;

  @NonNull
  public final View triggerArea;

  @NonNull
  public final View triggerIndicator;

  private MediaPlayerRankingTriggerBinding(@NonNull View rootView, @NonNull ImageButton btnExit,
      @NonNull View dimMask, @NonNull View expandTrigger, @NonNull FrameLayout rankingPanel,
      @NonNull Space rankingPanelAnchor, @NonNull View triggerArea, @NonNull View triggerIndicator) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.dimMask = dimMask;
    this.expandTrigger = expandTrigger;
    this.rankingPanel = rankingPanel;
    this.rankingPanelAnchor = rankingPanelAnchor;
    this.triggerArea = triggerArea;
    this.triggerIndicator = triggerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerRankingTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This rejects a null parent with a NullPointerException whose message is "parent"; the
    // content needs a container to be attached to.
    Objects.requireNonNull(parent, "parent");
    // The content is attached to parent. Because bind then searches the whole parent, a child the
    // parent already had with one of these ids can be returned instead of the new one.
    inflater.inflate(R.layout.media_player_ranking_trigger, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaPlayerRankingTriggerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_exit, dim_mask, expand_trigger, ranking_panel, ranking_panel_anchor,
    // trigger_area, trigger_indicator. If btn_exit exists but dim_mask does not, the message ends
    // in id/dim_mask and the last five are never searched.
    missingId: {
      id = R.id.btn_exit;
      ImageButton btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.dim_mask;
      View dimMask = rootView.findViewById(id);
      if (dimMask == null) {
        break missingId;
      }

      id = R.id.expand_trigger;
      View expandTrigger = rootView.findViewById(id);
      if (expandTrigger == null) {
        break missingId;
      }

      id = R.id.ranking_panel;
      // The result is cast to FrameLayout on assignment, so a view of another type under this id
      // throws ClassCastException.
      FrameLayout rankingPanel = rootView.findViewById(id);
      if (rankingPanel == null) {
        break missingId;
      }

      id = R.id.ranking_panel_anchor;
      // The result is cast to android.widget.Space, so this id must name a Space in the layout.
      Space rankingPanelAnchor = rootView.findViewById(id);
      if (rankingPanelAnchor == null) {
        break missingId;
      }

      id = R.id.trigger_area;
      View triggerArea = rootView.findViewById(id);
      if (triggerArea == null) {
        break missingId;
      }

      id = R.id.trigger_indicator;
      View triggerIndicator = rootView.findViewById(id);
      if (triggerIndicator == null) {
        break missingId;
      }

      // There is no root cast here, since the root is kept as a plain View.
      return new MediaPlayerRankingTriggerBinding(rootView, btnExit, dimMask, expandTrigger,
          rankingPanel, rankingPanelAnchor, triggerArea, triggerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
