/*
 * Holds typed references to the task loading page's icon, image and title. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds the three children by ID in a fixed
 * order and throws as soon as one is absent. The resulting object keeps the root ConstraintLayout
 * for getRoot.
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

public final class ComTaskLoadingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final TextView loadingTitle;

  private ComTaskLoadingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingIcon, @NonNull ImageView loadingImg,
      @NonNull TextView loadingTitle) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.loadingImg = loadingImg;
    this.loadingTitle = loadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComTaskLoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComTaskLoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, lets the parent shape layout parameters
    // while attachment stays optional. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.com_task_loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComTaskLoadingPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id always holds the ID tried last. If loading_icon is found but loading_img is not, the
    // message names loading_img, and loading_title is never looked up.
    missingId: {
      id = R.id.loading_icon;
      ImageView loadingIcon = rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = rootView.findViewById(id);
      if (loadingTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ComTaskLoadingPageBinding((ConstraintLayout) rootView, loadingIcon, loadingImg,
          loadingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
