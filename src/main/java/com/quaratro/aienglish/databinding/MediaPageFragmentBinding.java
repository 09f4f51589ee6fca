/*
 * Binds the media_page_fragment layout by composing child bindings instead of plain views: two
 * MediaPageHeadCardBinding instances and one ComTabContainerBinding. bind finds each included root
 * by id under the ConstraintLayout root and passes it to the child class's bind, so a failure can
 * come from either level.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class MediaPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaPageHeadCardBinding cardCovered;

  @NonNull
  public final MediaPageHeadCardBinding cardFavorite;

  @NonNull
  public final ComTabContainerBinding pager;

  private MediaPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaPageHeadCardBinding cardCovered,
      @NonNull MediaPageHeadCardBinding cardFavorite,
      @NonNull ComTabContainerBinding pager) {
    this.rootView = rootView;
    this.cardCovered = cardCovered;
    this.cardFavorite = cardFavorite;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_covered;
      // The found view is passed to MediaPageHeadCardBinding.bind, which searches only inside it
      // and casts it to ConstraintLayout.
      View cardCovered = rootView.findViewById(id);
      if (cardCovered == null) {
        break missingId;
      }
      // A view missing inside the card throws from the child bind with the child's id, such as
      // img_arrow, not card_covered. This outer check only catches the card itself being absent.
      MediaPageHeadCardBinding binding_cardCovered = MediaPageHeadCardBinding.bind(cardCovered);

      id = R.id.card_favorite;
      View cardFavorite = rootView.findViewById(id);
      if (cardFavorite == null) {
        break missingId;
      }
      // Both cards are bound by the same child class and so are looked up with the same inner ids.
      // Each child bind searches only its own subtree, so the two bindings hold distinct views.
      MediaPageHeadCardBinding binding_cardFavorite = MediaPageHeadCardBinding.bind(cardFavorite);

      id = R.id.pager;
      View pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
      // ComTabContainerBinding.bind receives the pager view, and any error it raises propagates
      // out of this method unchanged.
      ComTabContainerBinding binding_pager = ComTabContainerBinding.bind(pager);

      return new MediaPageFragmentBinding((ConstraintLayout) rootView, binding_cardCovered,
          binding_cardFavorite, binding_pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
