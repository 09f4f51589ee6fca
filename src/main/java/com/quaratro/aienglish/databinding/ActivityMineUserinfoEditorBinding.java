/*
 * Holds typed references to the views that the user-info editor layout needs, so callers reach
 * them through fields instead of repeated lookups. Each inflate overload inflates the layout and
 * hands its root to bind. bind can also be called directly on a view inflated elsewhere; it
 * resolves each required id in a fixed order and builds the instance only when all are found. The
 * object keeps no state beyond these final references, which the private constructor sets once.
 * The root must be a ConstraintLayout and every listed id must resolve, or bind throws.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.widgets.round.ZPRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMineUserinfoEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so any other root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorAvatar;

  @NonNull
  public final ImageButton btnAvatarEditor;

  @NonNull
  public final ZPRoundButton btnLogout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final EditText inputAge;

  @NonNull
  public final EditText inputName;

  /**
   * Typed TextView, unlike inputName and inputAge, so callers get only TextView methods from this
   * field.
   */
  @NonNull
  public final TextView inputPhone;

  @NonNull
  public final View splitGender;

  @NonNull
  public final View splitName;

  @NonNull
  public final View splitPhone;

  @NonNull
  public final Switch switchGender;

  /**
   * A nested binding for the included title bar, not a View; its child views are reached through
   * this object.
   */
  @NonNull
  public final ComPageTitleBarBinding titleBar;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMineUserinfoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorAvatar, @NonNull ImageButton btnAvatarEditor,
      @NonNull ZPRoundButton btnLogout, @NonNull CardView cardView,
      @NonNull CircleImageView imgAvatar, @NonNull EditText inputAge, @NonNull EditText inputName,
      @NonNull TextView inputPhone, @NonNull View splitGender, @NonNull View splitName,
      @NonNull View splitPhone, @NonNull Switch switchGender,
      @NonNull ComPageTitleBarBinding titleBar, @NonNull TextView txtAge,
      @NonNull TextView txtGender, @NonNull TextView txtName, @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.anchorAvatar = anchorAvatar;
    this.btnAvatarEditor = btnAvatarEditor;
    this.btnLogout = btnLogout;
    this.cardView = cardView;
    this.imgAvatar = imgAvatar;
    this.inputAge = inputAge;
    this.inputName = inputName;
    this.inputPhone = inputPhone;
    this.splitGender = splitGender;
    this.splitName = splitName;
    this.splitPhone = splitPhone;
    this.switchGender = switchGender;
    this.titleBar = titleBar;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineUserinfoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not turned into layout params and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineUserinfoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only shapes the root's layout
    // params. With attachToParent true the parent must be non-null, because addView is called on
    // it next.
    View root = inflater.inflate(R.layout.activity_mine_userinfo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMineUserinfoEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the view that
    // was not found. The return inside the block is reached only if all 17 lookups succeed.
    missingId: {
      id = R.id.anchor_avatar;
      // The result is cast to the declared type on assignment, so an id naming a different widget
      // class throws ClassCastException instead of breaking out.
      Space anchorAvatar = rootView.findViewById(id);
      if (anchorAvatar == null) {
        break missingId;
      }

      id = R.id.btn_avatar_editor;
      ImageButton btnAvatarEditor = rootView.findViewById(id);
      if (btnAvatarEditor == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      ZPRoundButton btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.input_age;
      EditText inputAge = rootView.findViewById(id);
      if (inputAge == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextView inputPhone = rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.split_gender;
      View splitGender = rootView.findViewById(id);
      if (splitGender == null) {
        break missingId;
      }

      id = R.id.split_name;
      View splitName = rootView.findViewById(id);
      if (splitName == null) {
        break missingId;
      }

      id = R.id.split_phone;
      View splitPhone = rootView.findViewById(id);
      if (splitPhone == null) {
        break missingId;
      }

      id = R.id.switch_gender;
      Switch switchGender = rootView.findViewById(id);
      if (switchGender == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because the next step wraps it in its own binding rather than
      // storing it directly.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the remaining txt_ lookups, so an exception from ComPageTitleBarBinding.bind
      // escapes before those ids are checked.
      ComPageTitleBarBinding binding_titleBar = ComPageTitleBarBinding.bind(titleBar);

      id = R.id.txt_age;
      TextView txtAge = rootView.findViewById(id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txt_gender;
      TextView txtGender = rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      // The findViewById results already carry their declared types; only the root still needs
      // this cast.
      return new ActivityMineUserinfoEditorBinding((ConstraintLayout) rootView, anchorAvatar,
          btnAvatarEditor, btnLogout, cardView, imgAvatar, inputAge, inputName, inputPhone,
          splitGender, splitName, splitPhone, switchGender, binding_titleBar, txtAge, txtGender,
          txtName, txtPhone);
    }
    // Reached only by a break, with id still holding the failed lookup. getResourceName turns it
    // into a package:type/name string, so an absent txt_phone is reported by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
