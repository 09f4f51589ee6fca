/*
 * Binds the three required ImageViews of the media_sing_stage layout (imageView13, img_stage and
 * img_stage_light) under a ConstraintLayout root. inflate creates the tree and calls bind. bind
 * finds each view by id in order, throws naming the first absent one, and otherwise casts the root
 * and returns the holder.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class MediaSingStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name follows the layout id imageView13 exactly; renaming that id in the layout
   * changes this field's name.
   */
  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imgStage;

  @NonNull
  public final ImageView imgStageLight;

  private MediaSingStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView13, @NonNull ImageView imgStage,
      @NonNull ImageView imgStageLight) {
    this.rootView = rootView;
    this.imageView13 = imageView13;
    this.imgStage = imgStage;
    this.imgStageLight = imgStageLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSingStageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSingStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.media_sing_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSingStageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If imageView13 is found but img_stage is not, the message ends
    // in id/img_stage and img_stage_light is skipped.
    missingId: {
      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.img_stage;
      ImageView imgStage = rootView.findViewById(id);
      if (imgStage == null) {
        break missingId;
      }

      id = R.id.img_stage_light;
      ImageView imgStageLight = rootView.findViewById(id);
      if (imgStageLight == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MediaSingStageBinding((ConstraintLayout) rootView, imageView13, imgStage,
          imgStageLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
