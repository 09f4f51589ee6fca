/*
 * Holds direct references to the twelve required child views of the popup_share_platform_select
 * layout, so callers need no repeated lookups. The inflate methods build the view tree and hand
 * its root to bind, and bind can also be called on a tree inflated some other way. bind looks up
 * each child by id in a fixed order and constructs the binding only when every lookup succeeds;
 * otherwise it throws, naming the first missing id. All fields are final and are set once, at bind
 * time.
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

public final class PopupSharePlatformSelectBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding root type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgPlatformSelect;

  @NonNull
  public final ImageView imageSharePyq;

  @NonNull
  public final ImageView imageShareQq;

  @NonNull
  public final ImageView imageShareWeixin;

  @NonNull
  public final ImageView imageShareZone;

  /**
   * Declared as plain View, so any view class under share_split_line satisfies bind.
   */
  @NonNull
  public final View shareSplitLine;

  @NonNull
  public final TextView textPyq;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textQqZone;

  @NonNull
  public final TextView textShareCancel;

  @NonNull
  public final TextView textShareTo;

  @NonNull
  public final TextView textWeixin;

  private PopupSharePlatformSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgPlatformSelect, @NonNull ImageView imageSharePyq,
      @NonNull ImageView imageShareQq, @NonNull ImageView imageShareWeixin,
      @NonNull ImageView imageShareZone, @NonNull View shareSplitLine,
      @NonNull TextView textPyq, @NonNull TextView textQq, @NonNull TextView textQqZone,
      @NonNull TextView textShareCancel, @NonNull TextView textShareTo, @NonNull TextView textWeixin) {
    this.rootView = rootView;
    this.bgPlatformSelect = bgPlatformSelect;
    this.imageSharePyq = imageSharePyq;
    this.imageShareQq = imageShareQq;
    this.imageShareWeixin = imageShareWeixin;
    this.imageShareZone = imageShareZone;
    this.shareSplitLine = shareSplitLine;
    this.textPyq = textPyq;
    this.textQq = textQq;
    this.textQqZone = textQqZone;
    this.textShareCancel = textShareCancel;
    this.textShareTo = textShareTo;
    this.textWeixin = textWeixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the root's layout attributes are not turned into layout params, and the
   * root comes back detached.
   */
  @NonNull
  public static PopupSharePlatformSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharePlatformSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given. The parent still builds matching
    // layout params, and the addView below does the attaching. This way bind gets the layout's own
    // root rather than the parent, which inflate would return if attach were true.
    View root = inflater.inflate(R.layout.popup_share_platform_select, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the next line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharePlatformSelectBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found and the
    // throw below can name it.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it, so the constructor
    // runs only when all twelve children exist.
    missingId: {
      id = R.id.bg_platform_select;
      // findViewById searches rootView and its descendants and returns the first match. The result
      // is cast to ImageView on assignment, so a view of another class under this id throws
      // ClassCastException.
      ImageView bgPlatformSelect = rootView.findViewById(id);
      if (bgPlatformSelect == null) {
        break missingId;
      }

      id = R.id.image_share_pyq;
      ImageView imageSharePyq = rootView.findViewById(id);
      if (imageSharePyq == null) {
        break missingId;
      }

      id = R.id.image_share_qq;
      ImageView imageShareQq = rootView.findViewById(id);
      if (imageShareQq == null) {
        break missingId;
      }

      id = R.id.image_share_weixin;
      ImageView imageShareWeixin = rootView.findViewById(id);
      if (imageShareWeixin == null) {
        break missingId;
      }

      id = R.id.image_share_zone;
      ImageView imageShareZone = rootView.findViewById(id);
      if (imageShareZone == null) {
        break missingId;
      }

      id = R.id.share_split_line;
      View shareSplitLine = rootView.findViewById(id);
      if (shareSplitLine == null) {
        break missingId;
      }

      id = R.id.text_pyq;
      TextView textPyq = rootView.findViewById(id);
      if (textPyq == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = rootView.findViewById(id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_qq_zone;
      TextView textQqZone = rootView.findViewById(id);
      if (textQqZone == null) {
        break missingId;
      }

      id = R.id.text_share_cancel;
      TextView textShareCancel = rootView.findViewById(id);
      if (textShareCancel == null) {
        break missingId;
      }

      id = R.id.text_share_to;
      TextView textShareTo = rootView.findViewById(id);
      if (textShareTo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = rootView.findViewById(id);
      if (textWeixin == null) {
        break missingId;
      }

      // This cast needs a ConstraintLayout as the layout's root; any other root class throws
      // ClassCastException here.
      return new PopupSharePlatformSelectBinding((ConstraintLayout) rootView, bgPlatformSelect,
          imageSharePyq, imageShareQq, imageShareWeixin, imageShareZone, shareSplitLine, textPyq,
          textQq, textQqZone, textShareCancel, textShareTo, textWeixin);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example ending in id/text_weixin if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
