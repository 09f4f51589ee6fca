/*
 * Inflates the popup_first_welcome layout and holds its root ConstraintLayout, one ZPRoundButton
 * and two TextViews. Instances are built only by bind after the three ids are found, so callers
 * can use each public field without null checks.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * 第一次欢迎用户的窗口
 */
public final class PopupFirstWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnLetsGo;

  @NonNull
  public final TextView txtGreat;

  @NonNull
  public final TextView txtHello;

  private PopupFirstWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnLetsGo, @NonNull TextView txtGreat, @NonNull TextView txtHello) {
    this.rootView = rootView;
    this.btnLetsGo = btnLetsGo;
    this.txtGreat = txtGreat;
    this.txtHello = txtHello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFirstWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFirstWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, so bind always sees the popup's top view. When
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_first_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFirstWelcomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Order decides which id is reported: if btn_lets_go is absent, the two text views are never
      // looked up.
      id = R.id.btn_lets_go;
      ZPRoundButton btnLetsGo = rootView.findViewById(id);
      if (btnLetsGo == null) {
        break missingId;
      }

      id = R.id.txt_great;
      TextView txtGreat = rootView.findViewById(id);
      if (txtGreat == null) {
        break missingId;
      }

      id = R.id.txt_hello;
      TextView txtHello = rootView.findViewById(id);
      if (txtHello == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException.
      return new PopupFirstWelcomeBinding((ConstraintLayout) rootView, btnLetsGo, txtGreat,
          txtHello);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
