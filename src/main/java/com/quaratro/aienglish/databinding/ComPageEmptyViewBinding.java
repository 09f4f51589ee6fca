/*
 * Binds the com_page_empty_view layout, a LinearLayout root holding a check button, an image and a
 * text whose ids refer to a network exception. bind looks up the three views by id, and both
 * inflate overloads call it after inflating the root. Any absent view stops the process with a
 * NullPointerException.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComPageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZPRoundButton btnCheck;

  @NonNull
  public final ImageView imageNetworkExcept;

  @NonNull
  public final TextView txtNetworkExcept;

  /**
   * Receives the root already cast to LinearLayout plus the three views found by bind; all are
   * non-null by the time they arrive.
   */
  private ComPageEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ZPRoundButton btnCheck,
      @NonNull ImageView imageNetworkExcept, @NonNull TextView txtNetworkExcept) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.imageNetworkExcept = imageNetworkExcept;
    this.txtNetworkExcept = txtNetworkExcept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root is returned detached and without layout
   * params from a container.
   */
  @NonNull
  public static ComPageEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the LinearLayout from the layout file. When
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.com_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order btn_check, image_network_except, txt_network_except fixes which missing id
    // is reported when more than one is absent.
    missingId: {
      id = R.id.btn_check;
      ZPRoundButton btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.image_network_except;
      ImageView imageNetworkExcept = rootView.findViewById(id);
      if (imageNetworkExcept == null) {
        break missingId;
      }

      id = R.id.txt_network_except;
      TextView txtNetworkExcept = rootView.findViewById(id);
      if (txtNetworkExcept == null) {
        break missingId;
      }

      // Only the children are checked by id; the root must itself be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ComPageEmptyViewBinding((LinearLayout) rootView, btnCheck, imageNetworkExcept,
          txtNetworkExcept);
    }
    // id still holds the value set just before the failed lookup, so the message names the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
