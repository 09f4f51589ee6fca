/*
 * Wraps the scene_dialogue_qa_trigger layout, whose ConstraintLayout root holds a single
 * ZPRoundButton reached as btnSceneQa. inflate builds the tree and hands it to bind, which either
 * returns the binding or throws naming the missing button id.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class SceneDialogueQaTriggerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnSceneQa;

  private SceneDialogueQaTriggerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnSceneQa) {
    this.rootView = rootView;
    this.btnSceneQa = btnSceneQa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogueQaTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogueQaTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps inflate returning the layout root, which
    // bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.scene_dialogue_qa_trigger, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogueQaTriggerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // With one required view the block has a single exit: a missing btn_scene_qa sends control to
    // the throw.
    missingId: {
      id = R.id.btn_scene_qa;
      ZPRoundButton btnSceneQa = rootView.findViewById(id);
      if (btnSceneQa == null) {
        break missingId;
      }

      return new SceneDialogueQaTriggerBinding((ConstraintLayout) rootView, btnSceneQa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
