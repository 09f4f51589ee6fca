/*
 * Holds typed references to the views of the activity_app_login layout: a form with phone and
 * verification-code inputs, buttons for the code and for login, two agreement buttons, an
 * error-tips text and two login image buttons. Instances come only from bind, which both inflate
 * methods call after inflating. bind looks up all fifteen views under the root and either returns
 * a binding with every field filled or throws, naming the first ID it could not find. The fields
 * are final, so code holding a binding reads the same view objects for its whole lifetime.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ActivityAppLoginBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final ZPRoundButton btnGetVerifyCode;

  @NonNull
  public final ZPRoundButton btnLogin;

  @NonNull
  public final ZPRoundButton btnPrivacyProto;

  @NonNull
  public final ImageButton btnQqLogin;

  @NonNull
  public final ZPRoundButton btnUserProto;

  @NonNull
  public final ImageButton btnWechatLogin;

  @NonNull
  public final CardView cardForm;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgAppLogo;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final EditText inputVerifyCode;

  @NonNull
  public final TextView txtErrorTips;

  @NonNull
  public final TextView txtOtherLogin;

  /**
   * Private, so bind is the only way to create an instance. Every argument has already passed its
   * null check there, which is what backs the NonNull marks on the fields.
   */
  private ActivityAppLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull CardView avatarContainer, @NonNull ZPRoundButton btnGetVerifyCode,
      @NonNull ZPRoundButton btnLogin, @NonNull ZPRoundButton btnPrivacyProto,
      @NonNull ImageButton btnQqLogin, @NonNull ZPRoundButton btnUserProto,
      @NonNull ImageButton btnWechatLogin, @NonNull CardView cardForm, @NonNull View divider,
      @NonNull ImageView imgAppLogo, @NonNull EditText inputPhone, @NonNull EditText inputVerifyCode,
      @NonNull TextView txtErrorTips, @NonNull TextView txtOtherLogin) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.avatarContainer = avatarContainer;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnLogin = btnLogin;
    this.btnPrivacyProto = btnPrivacyProto;
    this.btnQqLogin = btnQqLogin;
    this.btnUserProto = btnUserProto;
    this.btnWechatLogin = btnWechatLogin;
    this.cardForm = cardForm;
    this.divider = divider;
    this.imgAppLogo = imgAppLogo;
    this.inputPhone = inputPhone;
    this.inputVerifyCode = inputVerifyCode;
    this.txtErrorTips = txtErrorTips;
    this.txtOtherLogin = txtOtherLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's own root. With true, the
    // inflater would return parent instead, and bind would cast and search the wrong view. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names, and the first miss stops the search.
      // For example, with both btn_login and input_phone absent, the error names btn_login only.
      id = R.id.anchor;
      // findViewById searches rootView and its descendants. If a view with this ID exists but is
      // not a Space, the assignment throws ClassCastException instead of reaching the missing-view
      // error.
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      CardView avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_get_verify_code;
      ZPRoundButton btnGetVerifyCode = rootView.findViewById(id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ZPRoundButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_privacy_proto;
      ZPRoundButton btnPrivacyProto = rootView.findViewById(id);
      if (btnPrivacyProto == null) {
        break missingId;
      }

      id = R.id.btn_qq_login;
      ImageButton btnQqLogin = rootView.findViewById(id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = R.id.btn_user_proto;
      ZPRoundButton btnUserProto = rootView.findViewById(id);
      if (btnUserProto == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      ImageButton btnWechatLogin = rootView.findViewById(id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.card_form;
      CardView cardForm = rootView.findViewById(id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_app_logo;
      ImageView imgAppLogo = rootView.findViewById(id);
      if (imgAppLogo == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_verify_code;
      EditText inputVerifyCode = rootView.findViewById(id);
      if (inputVerifyCode == null) {
        break missingId;
      }

      id = R.id.txt_error_tips;
      TextView txtErrorTips = rootView.findViewById(id);
      if (txtErrorTips == null) {
        break missingId;
      }

      id = R.id.txt_other_login;
      TextView txtOtherLogin = rootView.findViewById(id);
      if (txtOtherLogin == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityAppLoginBinding((ConstraintLayout) rootView, anchor, avatarContainer,
          btnGetVerifyCode, btnLogin, btnPrivacyProto, btnQqLogin, btnUserProto, btnWechatLogin,
          cardForm, divider, imgAppLogo, inputPhone, inputVerifyCode, txtErrorTips, txtOtherLogin);
    }
    // Reports the resource name of the failing ID, e.g. "com.quaratro.aienglish:id/btn_login",
    // not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, bind never returns null, so callers need no null check on the binding
    // or on any of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
