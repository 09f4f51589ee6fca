/*
 * Wraps the unit_tab_item layout, whose root is the only bound view, typed as ZPRoundButton and
 * returned by getRoot.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * A view binding for {@link R.layout#unit_tab_item} layout.
 */
public final class UnitTabItemBinding implements ViewBinding {
  @NonNull
  private final ZPRoundButton rootView;

  private UnitTabItemBinding(@NonNull ZPRoundButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ZPRoundButton getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unit_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitTabItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only checks are this explicit null
    // test and the cast below, which throws ClassCastException if the root is not a ZPRoundButton.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UnitTabItemBinding((ZPRoundButton) rootView);
  }
}
