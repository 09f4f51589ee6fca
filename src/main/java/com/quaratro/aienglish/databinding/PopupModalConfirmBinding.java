/*
 * Inflates the popup_modal_confirm layout and holds its root ConstraintLayout together with two
 * ZPRoundButtons, an inner ConstraintLayout, a ScrollView and two TextViews. Either inflate
 * overload funnels into bind, which resolves all six ids before calling the private constructor.
 * So an instance always carries six non-null child references that never change.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * 以窗口形式显示确认框
 */
public final class PopupModalConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnLeft;

  @NonNull
  public final ZPRoundButton btnRight;

  /**
   * Looked up by id, as distinct from the rootView that getRoot returns. findViewById also matches
   * the root itself, so both fields point to the same view only if the root carries this id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtMessage;

  private PopupModalConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnLeft, @NonNull ZPRoundButton btnRight,
      @NonNull ConstraintLayout container, @NonNull ScrollView contentContainer,
      @NonNull TextView title, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.container = container;
    this.contentContainer = contentContainer;
    this.title = title;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupModalConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupModalConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches, so the returned view is
    // always the layout root. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.popup_modal_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupModalConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // btn_left is tried first and the rest follow in field order. The first null lookup leaves
      // the block, so its id is the one named in the exception.
      id = R.id.btn_left;
      ZPRoundButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ZPRoundButton btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_container;
      ScrollView contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      return new PopupModalConfirmBinding((ConstraintLayout) rootView, btnLeft, btnRight, container,
          contentContainer, title, txtMessage);
    }
    // Builds the message from the resource name rather than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
