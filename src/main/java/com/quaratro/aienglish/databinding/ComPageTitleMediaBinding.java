/*
 * Binds a small media title layout, just a right-hand image button and a title text under a
 * constraint layout root, with no back button. Inflation from R.layout.com_page_title_media flows
 * into bind, which resolves both children and throws naming whichever is missing first.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ComPageTitleMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRightImg;

  @NonNull
  public final TextView title;

  private ComPageTitleMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRightImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnRightImg = btnRightImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPageTitleMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPageTitleMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off in the inflater and happens below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.com_page_title_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPageTitleMediaBinding bind(@NonNull View rootView) {
    int id;
    // btn_right_img is checked before title, so if both are absent the error names btn_right_img.
    missingId: {
      id = R.id.btn_right_img;
      ImageButton btnRightImg = rootView.findViewById(id);
      if (btnRightImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ComPageTitleMediaBinding((ConstraintLayout) rootView, btnRightImg, title);
    }
    // The full resource name of the last ID searched, the missing one, is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
