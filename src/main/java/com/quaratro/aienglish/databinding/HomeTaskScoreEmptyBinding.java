package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

/**
 * 首页成绩空状态视图（{@code home_task_score_empty}）。
 *
 * <p>包含配图 {@link #imageView}、提示文本 {@link #textView2} 与标题
 * {@link #txtSectionAssess}。</p>
 */
public final class HomeTaskScoreEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** 空状态配图。 */
  @NonNull
  public final ImageView imageView;

  /** 空状态提示文本。 */
  @NonNull
  public final TextView textView2;

  /** 成绩区标题。 */
  @NonNull
  public final TextView txtSectionAssess;

  private HomeTaskScoreEmptyBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView textView2, @NonNull TextView txtSectionAssess) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView2 = textView2;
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
  public static HomeTaskScoreEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because it is where the views merge and what bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_task_score_empty, parent);
    // A view already in parent with one of these IDs can be found before the merged one.
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView}.
   *
   * @return A new instance of HomeTaskScoreEmptyBinding for the included
   * layout.
   *
   * @throws NullPointerException if {@code rootView} is {@code null} or a required view
   * cannot be found in it.
   */
  @NonNull
  public static HomeTaskScoreEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The first missing ID wins, and later lookups are skipped.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // HomeTaskScoreSectionBinding looks up the same txt_section_assess ID, so both layouts under
      // one parent would make this lookup ambiguous.
      id = R.id.txt_section_assess;
      TextView txtSectionAssess = rootView.findViewById(id);
      if (txtSectionAssess == null) {
        break missingId;
      }

      return new HomeTaskScoreEmptyBinding(rootView, imageView, textView2, txtSectionAssess);
    }
    // getResourceName gives package:id/name, for example ending in "id/textView2" when the tip
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
