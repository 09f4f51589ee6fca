/*
 * Holds the two children of the unit_parts_page layout, img_redundant and recycle_lister, under a
 * LinearLayout root. The inflate overloads create the tree, optionally add it to a parent, and
 * pass the root to bind. bind checks both ids in that order before building the binding, and any
 * other root type fails at the cast there.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

/**
 * A view binding for {@link R.layout#unit_parts_page} layout.
 */
public final class UnitPartsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRedundant;

  @NonNull
  public final RecyclerView recycleLister;

  private UnitPartsPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRedundant,
      @NonNull RecyclerView recycleLister) {
    this.rootView = rootView;
    this.imgRedundant = imgRedundant;
    this.recycleLister = recycleLister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitPartsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitPartsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only its layout params here. Attachment is done below, so the same root view is
    // what bind receives in both cases.
    View root = inflater.inflate(R.layout.unit_parts_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitPartsPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a missing child the break skips the return, and id names the failed lookup; if only
    // recycle_lister is absent, the message reports recycle_lister.
    missingId: {
      id = R.id.img_redundant;
      ImageView imgRedundant = rootView.findViewById(id);
      if (imgRedundant == null) {
        break missingId;
      }

      id = R.id.recycle_lister;
      RecyclerView recycleLister = rootView.findViewById(id);
      if (recycleLister == null) {
        break missingId;
      }

      return new UnitPartsPageBinding((LinearLayout) rootView, imgRedundant, recycleLister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
