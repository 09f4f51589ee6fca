/*
 * Binds the three views of the home_unit_selector layout to final fields on a ConstraintLayout
 * root: a close ImageView, a RecyclerView grid and a version TextView. The no-parent inflate
 * delegates to the three-argument one, which inflates, optionally adds the root to parent, then
 * calls bind. bind is the one place that resolves the views, and it fails fast if any is absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class HomeUnitSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView unitSelectorCloseBtn;

  @NonNull
  public final RecyclerView unitSelectorGrid;

  @NonNull
  public final TextView unitSelectorVersion;

  private HomeUnitSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView unitSelectorCloseBtn, @NonNull RecyclerView unitSelectorGrid,
      @NonNull TextView unitSelectorVersion) {
    this.rootView = rootView;
    this.unitSelectorCloseBtn = unitSelectorCloseBtn;
    this.unitSelectorGrid = unitSelectorGrid;
    this.unitSelectorVersion = unitSelectorVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUnitSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUnitSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
    // bind then receives the new ConstraintLayout, which its cast requires.
    View root = inflater.inflate(R.layout.home_unit_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUnitSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unit_selector_close_btn;
      ImageView unitSelectorCloseBtn = rootView.findViewById(id);
      if (unitSelectorCloseBtn == null) {
        break missingId;
      }

      id = R.id.unit_selector_grid;
      RecyclerView unitSelectorGrid = rootView.findViewById(id);
      if (unitSelectorGrid == null) {
        break missingId;
      }

      id = R.id.unit_selector_version;
      TextView unitSelectorVersion = rootView.findViewById(id);
      if (unitSelectorVersion == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point. The cast still throws ClassCastException
      // if the root view is not a ConstraintLayout.
      return new HomeUnitSelectorBinding((ConstraintLayout) rootView, unitSelectorCloseBtn,
          unitSelectorGrid, unitSelectorVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
