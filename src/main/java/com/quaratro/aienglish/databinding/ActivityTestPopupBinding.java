/*
 * Binds thirteen buttons of a test popup layout to final fields, so callers can reach them without
 * lookups. Both inflate overloads inflate the layout and delegate to bind. bind resolves every id
 * in a fixed order and constructs the binding only when all are present; otherwise it throws with
 * the first missing id's resource name. The root must be a ConstraintLayout.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ActivityTestPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckUpdate;

  @NonNull
  public final Button btnNetworkExcept;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnStartLogo;

  @NonNull
  public final Button btnStartLogo2;

  @NonNull
  public final Button btnSystemExcept;

  @NonNull
  public final Button btnWeixinZf;

  @NonNull
  public final Button btnWelcomeGuide;

  @NonNull
  public final Button btnZfb;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button5;

  /**
   * Typed Button like the other fields; bind casts the txt_first_welcome view to Button, so that
   * view must be a Button or a subclass.
   */
  @NonNull
  public final Button txtFirstWelcome;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityTestPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCheckUpdate,
      @NonNull Button btnNetworkExcept, @NonNull Button btnShare, @NonNull Button btnStartLogo,
      @NonNull Button btnStartLogo2, @NonNull Button btnSystemExcept, @NonNull Button btnWeixinZf,
      @NonNull Button btnWelcomeGuide, @NonNull Button btnZfb, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button5, @NonNull Button txtFirstWelcome) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnNetworkExcept = btnNetworkExcept;
    this.btnShare = btnShare;
    this.btnStartLogo = btnStartLogo;
    this.btnStartLogo2 = btnStartLogo2;
    this.btnSystemExcept = btnSystemExcept;
    this.btnWeixinZf = btnWeixinZf;
    this.btnWelcomeGuide = btnWelcomeGuide;
    this.btnZfb = btnZfb;
    this.button2 = button2;
    this.button3 = button3;
    this.button5 = button5;
    this.txtFirstWelcome = txtFirstWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not applied as layout params, and the
    // root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so that attaching is done explicitly below; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_test_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTestPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each of the thirteen steps sets id, looks it up under rootView and breaks on null. For
    // example, a layout missing both btn_share and button3 reports btn_share, the earlier of the
    // two.
    missingId: {
      id = R.id.btn_check_update;
      // The result is cast to Button at assignment, so a view of an unrelated class under this id
      // throws ClassCastException rather than breaking out.
      Button btnCheckUpdate = rootView.findViewById(id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btn_network_except;
      Button btnNetworkExcept = rootView.findViewById(id);
      if (btnNetworkExcept == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_start_logo;
      Button btnStartLogo = rootView.findViewById(id);
      if (btnStartLogo == null) {
        break missingId;
      }

      id = R.id.btn_start_logo2;
      Button btnStartLogo2 = rootView.findViewById(id);
      if (btnStartLogo2 == null) {
        break missingId;
      }

      id = R.id.btn_system_except;
      Button btnSystemExcept = rootView.findViewById(id);
      if (btnSystemExcept == null) {
        break missingId;
      }

      id = R.id.btn_weixin_zf;
      Button btnWeixinZf = rootView.findViewById(id);
      if (btnWeixinZf == null) {
        break missingId;
      }

      id = R.id.btn_welcome_guide;
      Button btnWelcomeGuide = rootView.findViewById(id);
      if (btnWelcomeGuide == null) {
        break missingId;
      }

      id = R.id.btn_zfb;
      Button btnZfb = rootView.findViewById(id);
      if (btnZfb == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.txt_first_welcome;
      Button txtFirstWelcome = rootView.findViewById(id);
      if (txtFirstWelcome == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root cast is the last check.
      return new ActivityTestPopupBinding((ConstraintLayout) rootView, btnCheckUpdate,
          btnNetworkExcept, btnShare, btnStartLogo, btnStartLogo2, btnSystemExcept, btnWeixinZf,
          btnWelcomeGuide, btnZfb, button2, button3, button5, txtFirstWelcome);
    }
    // Only a break reaches here; id still holds the last id tried, which is the one that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
