/*
 * Holds typed references to the views of the home_task_section layout: one TextView and four
 * ZPTaskItemMini widgets. Its inflate places the layout's views straight into a caller-supplied
 * parent and then binds that parent, so getRoot returns the caller's container rather than a new
 * view.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.application.home.widget.ZPTaskItemMini;

import java.util.Objects;

public final class HomeTaskSectionBinding implements ViewBinding {
  /**
   * This is the container passed to inflate or bind, not a view this class creates. It is typed as
   * a plain View because no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView txtSectionTask;

  @NonNull
  public final ZPTaskItemMini zpTaskExpand;

  @NonNull
  public final ZPTaskItemMini zpTaskFellow;

  @NonNull
  public final ZPTaskItemMini zpTaskTalk;

  @NonNull
  public final ZPTaskItemMini zpTaskWord;

  private HomeTaskSectionBinding(@NonNull View rootView, @NonNull TextView txtSectionTask,
      @NonNull ZPTaskItemMini zpTaskExpand, @NonNull ZPTaskItemMini zpTaskFellow,
      @NonNull ZPTaskItemMini zpTaskTalk, @NonNull ZPTaskItemMini zpTaskWord) {
    this.rootView = rootView;
    this.txtSectionTask = txtSectionTask;
    this.zpTaskExpand = zpTaskExpand;
    this.zpTaskFellow = zpTaskFellow;
    this.zpTaskTalk = zpTaskTalk;
    this.zpTaskWord = zpTaskWord;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTaskSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are inflated into parent, so parent cannot be null. A null parent fails
    // here with the message "parent" before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, so
    // every view that bind looks up lives under parent.
    inflater.inflate(R.layout.home_task_section, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeTaskSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the last lookup tried, so the error names the first absent view in this
      // order. For example, if the text and zp_task_expand are found but zp_task_fellow is not,
      // the message names zp_task_fellow.
      id = R.id.txt_section_task;
      TextView txtSectionTask = rootView.findViewById(id);
      if (txtSectionTask == null) {
        break missingId;
      }

      id = R.id.zp_task_expand;
      ZPTaskItemMini zpTaskExpand = rootView.findViewById(id);
      if (zpTaskExpand == null) {
        break missingId;
      }

      id = R.id.zp_task_fellow;
      ZPTaskItemMini zpTaskFellow = rootView.findViewById(id);
      if (zpTaskFellow == null) {
        break missingId;
      }

      id = R.id.zp_task_talk;
      ZPTaskItemMini zpTaskTalk = rootView.findViewById(id);
      if (zpTaskTalk == null) {
        break missingId;
      }

      id = R.id.zp_task_word;
      ZPTaskItemMini zpTaskWord = rootView.findViewById(id);
      if (zpTaskWord == null) {
        break missingId;
      }

      return new HomeTaskSectionBinding(rootView, txtSectionTask, zpTaskExpand, zpTaskFellow,
          zpTaskTalk, zpTaskWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
