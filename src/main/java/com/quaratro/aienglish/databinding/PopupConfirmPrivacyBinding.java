/*
 * Holds typed references to the seven child views of the popup_confirm_privacy layout: four
 * ZPRoundButton views, a ScrollView, a LinearLayout and a TextView, under a ConstraintLayout root.
 * The inflate overloads inflate without attaching, optionally add the root to a parent, and then
 * call bind, the single place where views are resolved. bind checks each ID in order and throws on
 * the first missing one, so a returned binding never holds a null field.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class PopupConfirmPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnConfirm;

  @NonNull
  public final ZPRoundButton btnExit;

  @NonNull
  public final ZPRoundButton btnPrivacyProto;

  @NonNull
  public final ZPRoundButton btnUserProto;

  /**
   * Looked up as a ScrollView, so a view with this ID but of another type throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ScrollView embedContainer;

  @NonNull
  public final LinearLayout privacyLink;

  @NonNull
  public final TextView txtTitle;

  private PopupConfirmPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnConfirm, @NonNull ZPRoundButton btnExit,
      @NonNull ZPRoundButton btnPrivacyProto, @NonNull ZPRoundButton btnUserProto,
      @NonNull ScrollView embedContainer, @NonNull LinearLayout privacyLink,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnExit = btnExit;
    this.btnPrivacyProto = btnPrivacyProto;
    this.btnUserProto = btnUserProto;
    this.embedContainer = embedContainer;
    this.privacyLink = privacyLink;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from the root's XML
    // layout attributes, so those attributes are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.popup_confirm_privacy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The four button lookups come first, then embed_container, privacy_link and txt_title. For
    // example, if btn_exit and txt_title are both missing, only btn_exit is reported.
    missingId: {
      id = R.id.btn_confirm;
      ZPRoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ZPRoundButton btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_privacy_proto;
      ZPRoundButton btnPrivacyProto = rootView.findViewById(id);
      if (btnPrivacyProto == null) {
        break missingId;
      }

      id = R.id.btn_user_proto;
      ZPRoundButton btnUserProto = rootView.findViewById(id);
      if (btnUserProto == null) {
        break missingId;
      }

      id = R.id.embed_container;
      ScrollView embedContainer = rootView.findViewById(id);
      if (embedContainer == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      LinearLayout privacyLink = rootView.findViewById(id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeded; a non-ConstraintLayout root
      // throws ClassCastException here.
      return new PopupConfirmPrivacyBinding((ConstraintLayout) rootView, btnConfirm, btnExit,
          btnPrivacyProto, btnUserProto, embedContainer, privacyLink, txtTitle);
    }
    // getResourceName maps id to a full resource name, such as one ending in ":id/privacy_link",
    // and that name is appended to the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
