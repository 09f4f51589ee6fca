/*
 * Binds the four views of the com_caption_line_view layout: a score text, two caption text views
 * and their LinearLayout container. As with the audio controller, inflate adds the layout's views
 * directly to a required parent. That parent then serves as the root for lookups and for getRoot.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

public final class ComCaptionLineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView evalScore;

  @NonNull
  public final TextView lrcChinese;

  @NonNull
  public final LinearLayout lrcContainer;

  @NonNull
  public final TextView lrcEnglish;

  private ComCaptionLineViewBinding(@NonNull View rootView, @NonNull TextView evalScore,
      @NonNull TextView lrcChinese, @NonNull LinearLayout lrcContainer,
      @NonNull TextView lrcEnglish) {
    this.rootView = rootView;
    this.evalScore = evalScore;
    this.lrcChinese = lrcChinese;
    this.lrcContainer = lrcContainer;
    this.lrcEnglish = lrcEnglish;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is both the attach target and the root, so a null parent fails immediately in
   * requireNonNull with the message "parent", before any inflation.
   */
  @NonNull
  public static ComCaptionLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.com_caption_line_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ComCaptionLineViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order eval_score, lrc_chinese, lrc_container, lrc_english. The first that
    // returns null breaks out with id set to it, and the lookups after it are never tried.
    missingId: {
      id = R.id.eval_score;
      TextView evalScore = rootView.findViewById(id);
      if (evalScore == null) {
        break missingId;
      }

      id = R.id.lrc_chinese;
      TextView lrcChinese = rootView.findViewById(id);
      if (lrcChinese == null) {
        break missingId;
      }

      id = R.id.lrc_container;
      LinearLayout lrcContainer = rootView.findViewById(id);
      if (lrcContainer == null) {
        break missingId;
      }

      id = R.id.lrc_english;
      TextView lrcEnglish = rootView.findViewById(id);
      if (lrcEnglish == null) {
        break missingId;
      }

      return new ComCaptionLineViewBinding(rootView, evalScore, lrcChinese, lrcContainer,
          lrcEnglish);
    }
    // Reached only through a break, so the exception names exactly one missing view: the earliest
    // absent one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
