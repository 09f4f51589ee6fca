/*
 * Binds the unit_part_item layout differently from the other bindings here. inflate adds the
 * layout's views straight into the caller's parent and then binds against that parent, so getRoot
 * returns the parent rather than a separate root view. bind needs four children by id and keeps
 * rootView uncast as a plain View.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

/**
 * A view binding for {@link R.layout#unit_part_item} layout.
 */
public final class UnitPartItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Space anchorIp;

  @NonNull
  public final ZPRoundButton btnLesson;

  @NonNull
  public final ImageView imgIp;

  @NonNull
  public final ImageView sliceBg;

  private UnitPartItemBinding(@NonNull View rootView, @NonNull Space anchorIp,
      @NonNull ZPRoundButton btnLesson, @NonNull ImageView imgIp, @NonNull ImageView sliceBg) {
    this.rootView = rootView;
    this.anchorIp = anchorIp;
    this.btnLesson = btnLesson;
    this.imgIp = imgIp;
    this.sliceBg = sliceBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitPartItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the inflated views are attached to it and every
    // lookup runs on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated content to parent.
    // The return value is therefore not needed, and bind searches parent itself, including any
    // views it already held.
    inflater.inflate(R.layout.unit_part_item, parent);
    return bind(parent);
  }

  @NonNull
  public static UnitPartItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.anchor_ip;
      Space anchorIp = rootView.findViewById(id);
      if (anchorIp == null) {
        break missingId;
      }

      id = R.id.btn_lesson;
      ZPRoundButton btnLesson = rootView.findViewById(id);
      if (btnLesson == null) {
        break missingId;
      }

      id = R.id.img_ip;
      ImageView imgIp = rootView.findViewById(id);
      if (imgIp == null) {
        break missingId;
      }

      id = R.id.slice_bg;
      ImageView sliceBg = rootView.findViewById(id);
      if (sliceBg == null) {
        break missingId;
      }

      // No cast is made, so any View works as root as long as the four ids are found on it or
      // somewhere beneath it.
      return new UnitPartItemBinding(rootView, anchorIp, btnLesson, imgIp, sliceBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
