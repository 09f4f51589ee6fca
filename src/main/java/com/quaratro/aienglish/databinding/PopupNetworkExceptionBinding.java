/*
 * Inflates the popup_network_exception layout and holds its root ConstraintLayout, a
 * ZPRoundButton, an ImageView and a TextView. Instances come only from bind, which finds all three
 * children before constructing, so the public fields are non-null and fixed.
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
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * 网络异常窗口
 */
public final class PopupNetworkExceptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnCheck;

  @NonNull
  public final ImageView imageNetworkExcept;

  @NonNull
  public final TextView txtNetworkExcept;

  private PopupNetworkExceptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZPRoundButton btnCheck, @NonNull ImageView imageNetworkExcept,
      @NonNull TextView txtNetworkExcept) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.imageNetworkExcept = imageNetworkExcept;
    this.txtNetworkExcept = txtNetworkExcept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNetworkExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching, so the root
    // gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNetworkExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root, not the parent, which keeps bind's cast and
    // lookups on the popup's own tree.
    View root = inflater.inflate(R.layout.popup_network_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNetworkExceptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order is btn_check, image_network_except, txt_network_except. With only the image
      // missing, the block exits at the second lookup and the exception names
      // image_network_except.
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

      return new PopupNetworkExceptionBinding((ConstraintLayout) rootView, btnCheck,
          imageNetworkExcept, txtNetworkExcept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
