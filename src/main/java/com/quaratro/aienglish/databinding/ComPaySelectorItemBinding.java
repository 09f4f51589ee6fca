/*
 * Binds one row of the payment type list: a radio image, a type logo image and two text views for
 * the type's name and description, under a constraint layout root. The inflate overload that takes
 * a parent suits RecyclerView rows, where the parent supplies layout params but attaching stays
 * off. bind resolves the four children and throws naming the first one missing.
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

public final class ComPaySelectorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the radio image is exposed here; the row has no CompoundButton, so selected state has to
   * be shown through this image.
   */
  @NonNull
  public final ImageView imgRadio;

  @NonNull
  public final ImageView imgTypeLogo;

  @NonNull
  public final TextView txtTypeDesc;

  @NonNull
  public final TextView txtTypeName;

  private ComPaySelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRadio, @NonNull ImageView imgTypeLogo, @NonNull TextView txtTypeDesc,
      @NonNull TextView txtTypeName) {
    this.rootView = rootView;
    this.imgRadio = imgRadio;
    this.imgTypeLogo = imgTypeLogo;
    this.txtTypeDesc = txtTypeDesc;
    this.txtTypeName = txtTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPaySelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without parent layout params; row roots are normally inflated through the
    // parent overload instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPaySelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never done by the inflater; attachToParent true adds the row to parent by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.com_pay_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPaySelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every failed lookup to one error path, with id identifying the view
    // that was not found.
    missingId: {
      id = R.id.img_radio;
      ImageView imgRadio = rootView.findViewById(id);
      if (imgRadio == null) {
        break missingId;
      }

      id = R.id.img_type_logo;
      ImageView imgTypeLogo = rootView.findViewById(id);
      if (imgTypeLogo == null) {
        break missingId;
      }

      id = R.id.txt_type_desc;
      TextView txtTypeDesc = rootView.findViewById(id);
      if (txtTypeDesc == null) {
        break missingId;
      }

      id = R.id.txt_type_name;
      TextView txtTypeName = rootView.findViewById(id);
      if (txtTypeName == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ComPaySelectorItemBinding((ConstraintLayout) rootView, imgRadio, imgTypeLogo,
          txtTypeDesc, txtTypeName);
    }
    // Example: with img_radio and img_type_logo found but txt_type_desc absent, the message names
    // txt_type_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
