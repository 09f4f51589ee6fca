/*
 * Wraps a payment selector layout: a pay button, a RecyclerView of payment types, an amount text
 * and two legal texts, under a constraint layout root. Callers inflate R.layout.com_pay_selector
 * or pass an existing tree, and either way bind resolves all five children by ID before building
 * the instance. Because the first missing child throws, a caller holding an instance can use every
 * field without null checks.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

public final class ComPaySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZPRoundButton btnPay;

  /**
   * Only the RecyclerView reference is kept; adapter and layout manager are not set in this class,
   * so the caller must set them before any rows appear.
   */
  @NonNull
  public final RecyclerView listPayType;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtLegal;

  @NonNull
  public final TextView txtLegalProto;

  private ComPaySelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ZPRoundButton btnPay,
      @NonNull RecyclerView listPayType, @NonNull TextView txtAmount, @NonNull TextView txtLegal,
      @NonNull TextView txtLegalProto) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.listPayType = listPayType;
    this.txtAmount = txtAmount;
    this.txtLegal = txtLegal;
    this.txtLegalProto = txtLegalProto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, yielding a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the explicit addView so parent can still supply layout params;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.com_pay_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPaySelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its search, so a break leaves id on the child that was not
    // found.
    missingId: {
      id = R.id.btn_pay;
      ZPRoundButton btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.list_pay_type;
      RecyclerView listPayType = rootView.findViewById(id);
      if (listPayType == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_legal;
      TextView txtLegal = rootView.findViewById(id);
      if (txtLegal == null) {
        break missingId;
      }

      // txt_legal_proto is looked up last, so its absence is reported only once all four earlier
      // children resolve.
      id = R.id.txt_legal_proto;
      TextView txtLegalProto = rootView.findViewById(id);
      if (txtLegalProto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ComPaySelectorBinding((ConstraintLayout) rootView, btnPay, listPayType, txtAmount,
          txtLegal, txtLegalProto);
    }
    // Example: if list_pay_type is absent, id still holds R.id.list_pay_type here and its full
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
