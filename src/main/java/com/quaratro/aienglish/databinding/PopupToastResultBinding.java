/*
 * Binds the popup_toast_result layout: its FrameLayout root plus three required children, a
 * LinearLayout container, an ImageView and a TextView. inflate builds the tree and hands it to
 * bind. bind looks up container, img_right and txt_message in that order and throws naming the
 * first that is absent.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class PopupToastResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the toast message binding, this container is found by id, and after a successful bind
   * it is never the root. The root must pass the FrameLayout cast, and a FrameLayout cannot be
   * assigned to a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView txtMessage;

  private PopupToastResultBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgRight, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.container = container;
    this.imgRight = imgRight;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupToastResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupToastResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_toast_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupToastResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the failing id for the message below.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = rootView.findViewById(id);
      if (imgRight == null) {
        break missingId;
      }

      // txt_message is also an id in popup_toast_msg. The lookup is scoped to this rootView, so
      // the two do not clash.
      id = R.id.txt_message;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      return new PopupToastResultBinding((FrameLayout) rootView, container, imgRight, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
