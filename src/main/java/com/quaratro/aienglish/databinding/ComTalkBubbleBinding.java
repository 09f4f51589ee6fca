/*
 * Binds the talk bubble's content container and its primary and secondary texts. Unlike the
 * neighbouring bindings, inflate puts the layout's views straight into a caller-supplied parent.
 * The binding's root is that parent, not a newly created view.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

public final class ComTalkBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bubbleContent;

  @NonNull
  public final TextView txtPrimary;

  @NonNull
  public final TextView txtSecondary;

  private ComTalkBubbleBinding(@NonNull View rootView, @NonNull LinearLayout bubbleContent,
      @NonNull TextView txtPrimary, @NonNull TextView txtSecondary) {
    this.rootView = rootView;
    this.bubbleContent = bubbleContent;
    this.txtPrimary = txtPrimary;
    this.txtSecondary = txtSecondary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComTalkBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so
    // callers get no choice about attachment.
    inflater.inflate(R.layout.com_talk_bubble, parent);
    // bind searches the whole parent. If parent already holds views with these IDs, findViewById
    // may return those instead of the freshly added ones.
    return bind(parent);
  }

  @NonNull
  public static ComTalkBubbleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.bubble_content;
      LinearLayout bubbleContent = rootView.findViewById(id);
      if (bubbleContent == null) {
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

      // There is no cast, so any View can serve as root, and getRoot returns exactly the object
      // passed to bind.
      return new ComTalkBubbleBinding(rootView, bubbleContent, txtPrimary, txtSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
