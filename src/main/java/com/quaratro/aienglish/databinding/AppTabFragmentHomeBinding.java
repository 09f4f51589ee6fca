/*
 * Binds the home tab fragment layout, whose root is a ScrollView, and exposes a unit button and a
 * part title text. bind looks up both ids under the root and throws with the missing id's name if
 * either is absent; inflate creates the layout and delegates to bind.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class AppTabFragmentHomeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView, so the layout's top view must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ZPRoundButton btnUnit;

  @NonNull
  public final TextView txtPartTitle;

  private AppTabFragmentHomeBinding(@NonNull ScrollView rootView, @NonNull ZPRoundButton btnUnit,
      @NonNull TextView txtPartTitle) {
    this.rootView = rootView;
    this.btnUnit = btnUnit;
    this.txtPartTitle = txtPartTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTabFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTabFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params; attaching, if requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.app_tab_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTabFragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // btn_unit is tried before txt_part_title, so when both are absent the message names btn_unit.
    missingId: {
      id = R.id.btn_unit;
      ZPRoundButton btnUnit = rootView.findViewById(id);
      if (btnUnit == null) {
        break missingId;
      }

      id = R.id.txt_part_title;
      TextView txtPartTitle = rootView.findViewById(id);
      if (txtPartTitle == null) {
        break missingId;
      }

      return new AppTabFragmentHomeBinding((ScrollView) rootView, btnUnit, txtPartTitle);
    }
    // id still holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
