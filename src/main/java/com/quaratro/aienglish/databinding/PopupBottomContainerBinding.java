/*
 * Binds the five child views of the popup_bottom_container layout, including a FrameLayout and two
 * plain Views, to typed fields under a ConstraintLayout root. inflate creates the tree detached
 * and adds it to a parent only when asked. bind finds each child by ID and either constructs the
 * binding or throws a NullPointerException naming the first missing ID.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class PopupBottomContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * A plain View field, so bind accepts any view type that carries cancel_area.
   */
  @NonNull
  public final View cancelArea;

  /**
   * Shares the content_container ID name with the ViewPager2 in MediaSongHallBinding, but in this
   * layout the view under that ID must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View roundBg;

  @NonNull
  public final TextView txtTitle;

  private PopupBottomContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull View cancelArea,
      @NonNull FrameLayout contentContainer, @NonNull View roundBg, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cancelArea = cancelArea;
    this.contentContainer = contentContainer;
    this.roundBg = roundBg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.popup_bottom_container, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Checks btn_close, cancel_area, content_container, round_bg and txt_title in that order.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cancel_area;
      View cancelArea = rootView.findViewById(id);
      if (cancelArea == null) {
        break missingId;
      }

      id = R.id.content_container;
      // findViewById's generic result is cast on assignment, so a view with this ID that is not a
      // FrameLayout throws ClassCastException instead of reaching the missing-view path.
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.round_bg;
      View roundBg = rootView.findViewById(id);
      if (roundBg == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five children are found.
      return new PopupBottomContainerBinding((ConstraintLayout) rootView, btnClose, cancelArea,
          contentContainer, roundBg, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
