/*
 * Binds the popup_toast_msg layout, whose FrameLayout root also serves as the toast container, and
 * its one required txt_message child. inflate builds the tree and defers to bind, which throws
 * naming txt_message if that view is absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class PopupToastMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns it by cast, not by lookup, so it cannot be null.
   */
  @NonNull
  public final FrameLayout toastContainer;

  @NonNull
  public final TextView txtMessage;

  private PopupToastMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout toastContainer, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.toastContainer = toastContainer;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupToastMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupToastMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_toast_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupToastMsgBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here, before any id lookup.
    FrameLayout toastContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt_message;
      // There is only one lookup, so a failure here always reports txt_message.
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // Casting rootView again gives the same reference that toastContainer holds.
      return new PopupToastMsgBinding((FrameLayout) rootView, toastContainer, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
