/*
 * Holds the seven child views of the mine_lister_item layout, whose root is a ZPRoundContainer
 * rather than a ConstraintLayout. Either inflate overload builds the tree without attaching, adds
 * it to the parent when asked, and hands the root to bind. bind resolves the children by ID in a
 * fixed order and throws on the first missing one. getRoot returns the root typed as
 * ZPRoundContainer, so callers need no cast.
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
import com.quaratro.aienglish.widgets.layout.ZPRoundContainer;

public final class MineListerItemBinding implements ViewBinding {
  /**
   * Typed as ZPRoundContainer because bind casts the root to that type; content is a separate
   * ConstraintLayout child, not the root.
   */
  @NonNull
  private final ZPRoundContainer rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Looked up as a plain View, so a view of any type with the gap_line ID satisfies the check.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgSecondary;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView txtPrimary;

  @NonNull
  public final TextView txtSecondary;

  private MineListerItemBinding(@NonNull ZPRoundContainer rootView,
      @NonNull ConstraintLayout content, @NonNull View gapLine, @NonNull ImageView imgIcon,
      @NonNull ImageView imgSecondary, @NonNull ImageView rightArrow,
      @NonNull TextView txtPrimary, @NonNull TextView txtSecondary) {
    this.rootView = rootView;
    this.content = content;
    this.gapLine = gapLine;
    this.imgIcon = imgIcon;
    this.imgSecondary = imgSecondary;
    this.rightArrow = rightArrow;
    this.txtPrimary = txtPrimary;
    this.txtSecondary = txtSecondary;
  }

  @Override
  @NonNull
  public ZPRoundContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static MineListerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineListerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the ZPRoundContainer root itself, which bind needs
    // for its cast; passing the parent still lets LayoutParams be resolved.
    View root = inflater.inflate(R.layout.mine_lister_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineListerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The search order is content, gap_line, img_icon, img_secondary, right_arrow, txt_primary,
    // txt_secondary; only the first absent one is reported.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_secondary;
      ImageView imgSecondary = rootView.findViewById(id);
      if (imgSecondary == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.txt_primary;
      TextView txtPrimary = rootView.findViewById(id);
      if (txtPrimary == null) {
        break missingId;
      }

      id = R.id.txt_secondary;
      TextView txtSecondary = rootView.findViewById(id);
      if (txtSecondary == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after every child has been found.
      return new MineListerItemBinding((ZPRoundContainer) rootView, content, gapLine, imgIcon,
          imgSecondary, rightArrow, txtPrimary, txtSecondary);
    }
    // For a missing right_arrow, id still holds R.id.right_arrow, and the message ends in
    // ":id/right_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
