/*
 * Wraps one inflated popup_share_preview_item tree, exposing its six required children as final
 * fields next to the root. inflate creates the tree and passes it to bind, which fetches each
 * child by id. bind stops at the first child that is missing and otherwise calls the private
 * constructor. The binding keeps no reference to the LayoutInflater or parent afterwards.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PopupSharePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * img_avatar is also an id in popup_share_preview. Lookups only search this rootView's subtree,
   * so the two layouts get separate views.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final TextView textViewMe;

  /**
   * Although named as text views, textViewName and textViewTime are typed ZPRoundButton, and bind
   * casts whatever it finds under those ids to that class.
   */
  @NonNull
  public final ZPRoundButton textViewName;

  @NonNull
  public final ZPRoundButton textViewTime;

  @NonNull
  public final TextView txtScore;

  private PopupSharePreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull CircleImageView imgAvatar,
      @NonNull TextView textViewMe, @NonNull ZPRoundButton textViewName,
      @NonNull ZPRoundButton textViewTime, @NonNull TextView txtScore) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.imgAvatar = imgAvatar;
    this.textViewMe = textViewMe;
    this.textViewName = textViewName;
    this.textViewTime = textViewTime;
    this.txtScore = txtScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSharePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For containers that add children themselves, use attachToParent false. Adding a view that
    // already has a parent throws IllegalStateException.
    View root = inflater.inflate(R.layout.popup_share_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharePreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only txt_score is absent, five lookups succeed, the sixth breaks out, and the
    // exception names txt_score.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.textView_me;
      TextView textViewMe = rootView.findViewById(id);
      if (textViewMe == null) {
        break missingId;
      }

      id = R.id.textView_name;
      ZPRoundButton textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_time;
      ZPRoundButton textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      // All six lookups passed, so no argument is null here.
      return new PopupSharePreviewItemBinding((ConstraintLayout) rootView, constraintLayout3,
          imgAvatar, textViewMe, textViewName, textViewTime, txtScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
