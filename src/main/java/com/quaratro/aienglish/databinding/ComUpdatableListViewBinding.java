/*
 * Binds a refreshable list whose root EasyRefreshLayout wraps a RecyclerView. Inflation creates
 * the tree and bind checks the single child lookup. The root is stored twice, as rootView for
 * getRoot and as refreshWrap, and both point at the same object.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajguan.library.EasyRefreshLayout;
import com.quaratro.aienglish.R;

public final class ComUpdatableListViewBinding implements ViewBinding {
  @NonNull
  private final EasyRefreshLayout rootView;

  @NonNull
  public final RecyclerView refreshRecycler;

  @NonNull
  public final EasyRefreshLayout refreshWrap;

  private ComUpdatableListViewBinding(@NonNull EasyRefreshLayout rootView,
      @NonNull RecyclerView refreshRecycler, @NonNull EasyRefreshLayout refreshWrap) {
    this.rootView = rootView;
    this.refreshRecycler = refreshRecycler;
    this.refreshWrap = refreshWrap;
  }

  @Override
  @NonNull
  public EasyRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComUpdatableListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComUpdatableListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since the root is added only after
    // inflation.
    View root = inflater.inflate(R.layout.com_updatable_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComUpdatableListViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its ID.
    int id;
    // Only refresh_recycler is looked up, so it is the only ID the exception can report.
    missingId: {
      id = R.id.refresh_recycler;
      RecyclerView refreshRecycler = rootView.findViewById(id);
      if (refreshRecycler == null) {
        break missingId;
      }

      // The wrapper is the root itself rather than a child found by ID, so a non-EasyRefreshLayout
      // root throws ClassCastException here instead of the missing-view exception.
      EasyRefreshLayout refreshWrap = (EasyRefreshLayout) rootView;

      return new ComUpdatableListViewBinding((EasyRefreshLayout) rootView, refreshRecycler,
          refreshWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
