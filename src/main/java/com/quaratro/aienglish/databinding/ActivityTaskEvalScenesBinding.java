/*
 * Gives typed access to the evaluation scenes screen: a scene controller, a ViewPager2 for the
 * scenes and a nested title bar binding. inflate builds the layout and passes its root to bind,
 * which resolves the three ids in order and throws, naming the first one that is absent. Every
 * reference is final and set once by the private constructor.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.components.ZPEvaluateController;

public final class ActivityTaskEvalScenesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPEvaluateController sceneController;

  @NonNull
  public final ViewPager2 scenePager;

  /**
   * Of type ComPageTitleBar2Binding, not the ComPageTitleBarBinding used by the user-info editor
   * binding, so its members follow that other class.
   */
  @NonNull
  public final ComPageTitleBar2Binding titleBar;

  private ActivityTaskEvalScenesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPEvaluateController sceneController, @NonNull ViewPager2 scenePager,
      @NonNull ComPageTitleBar2Binding titleBar) {
    this.rootView = rootView;
    this.sceneController = sceneController;
    this.scenePager = scenePager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskEvalScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEvalScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true it must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.activity_task_eval_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEvalScenesBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. title_bar is
    // checked last, so it is reported only if scene_controller and scene_pager were both found.
    missingId: {
      id = R.id.scene_controller;
      ZPEvaluateController sceneController = rootView.findViewById(id);
      if (sceneController == null) {
        break missingId;
      }

      id = R.id.scene_pager;
      ViewPager2 scenePager = rootView.findViewById(id);
      if (scenePager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wraps the included view in its own binding; any exception from that bind propagates
      // without the missing-id message.
      ComPageTitleBar2Binding binding_titleBar = ComPageTitleBar2Binding.bind(titleBar);

      return new ActivityTaskEvalScenesBinding((ConstraintLayout) rootView, sceneController,
          scenePager, binding_titleBar);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
