/*
 * Inflates the popup_donate_gems layout and holds typed references to its root ConstraintLayout
 * and seven child views. Both inflate overloads end in bind, which looks up each child by id and
 * only then calls the private constructor. So every public field is non-null whenever an instance
 * exists, and none is reassigned later.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * 赠送宝石的弹出框
 */
public final class PopupDonateGemsBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a layout whose top element has another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ZPRoundButton btnDonate;

  @NonNull
  public final ConstraintLayout gemsInputArea;

  @NonNull
  public final RecyclerView gridOptions;

  @NonNull
  public final EditText inputGems;

  @NonNull
  public final TextView txtGemNum;

  @NonNull
  public final TextView txtTitle;

  private PopupDonateGemsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ZPRoundButton btnDonate, @NonNull ConstraintLayout gemsInputArea,
      @NonNull RecyclerView gridOptions, @NonNull EditText inputGems,
      @NonNull TextView txtGemNum, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDonate = btnDonate;
    this.gemsInputArea = gemsInputArea;
    this.gridOptions = gridOptions;
    this.inputGems = inputGems;
    this.txtGemNum = txtGemNum;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDonateGemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDonateGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the call returns the layout root rather than the parent while the
    // parent still shapes its layout params. Attaching happens below, and attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_donate_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDonateGemsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so the exception names the first missing view in this order.
      // For example, with btn_close found and btn_donate absent, the block is left while id holds
      // R.id.btn_donate.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_donate;
      ZPRoundButton btnDonate = rootView.findViewById(id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.gems_input_area;
      ConstraintLayout gemsInputArea = rootView.findViewById(id);
      if (gemsInputArea == null) {
        break missingId;
      }

      id = R.id.grid_options;
      RecyclerView gridOptions = rootView.findViewById(id);
      if (gridOptions == null) {
        break missingId;
      }

      id = R.id.input_gems;
      EditText inputGems = rootView.findViewById(id);
      if (inputGems == null) {
        break missingId;
      }

      id = R.id.txt_gem_num;
      TextView txtGemNum = rootView.findViewById(id);
      if (txtGemNum == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new PopupDonateGemsBinding((ConstraintLayout) rootView, btnClose, btnDonate,
          gemsInputArea, gridOptions, inputGems, txtGemNum, txtTitle);
    }
    // Converts the numeric id to its resource name so the message identifies the view by name
    // rather than by a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
