/*
 * Binds the popup_vip_expired_remind layout, holding its ConstraintLayout root and four required
 * children as final fields. inflate creates the view tree and passes its root to bind. bind checks
 * btn_buy_vip, image_vip_remind, textView15 and text_vipremind_context in that order. It builds
 * the binding when all exist and otherwise throws a NullPointerException naming the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class PopupVipExpiredRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView, so the view under btn_buy_vip may be a TextView or any subclass of it, such as
   * Button.
   */
  @NonNull
  public final TextView btnBuyVip;

  @NonNull
  public final ImageView imageVipRemind;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textVipremindContext;

  private PopupVipExpiredRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuyVip, @NonNull ImageView imageVipRemind,
      @NonNull TextView textView15, @NonNull TextView textVipremindContext) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.imageVipRemind = imageVipRemind;
    this.textView15 = textView15;
    this.textVipremindContext = textVipremindContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVipExpiredRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVipExpiredRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent matches the one-argument inflate; a given parent only supplies layout params
    // until the addView below.
    View root = inflater.inflate(R.layout.popup_vip_expired_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVipExpiredRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_buy_vip;
      TextView btnBuyVip = rootView.findViewById(id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.image_vip_remind;
      ImageView imageVipRemind = rootView.findViewById(id);
      if (imageVipRemind == null) {
        break missingId;
      }

      // textView15 also exists in popup_vip_free. Lookups are scoped to this root, so each binding
      // gets its own view.
      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.text_vipremind_context;
      TextView textVipremindContext = rootView.findViewById(id);
      if (textVipremindContext == null) {
        break missingId;
      }

      return new PopupVipExpiredRemindBinding((ConstraintLayout) rootView, btnBuyVip,
          imageVipRemind, textView15, textVipremindContext);
    }
    // Example: a layout lacking text_vipremind_context passes three lookups, breaks on the fourth
    // and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
