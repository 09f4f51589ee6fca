/*
 * Binds the com_list_load_more_view layout, a FrameLayout root containing separate views for the
 * loading, load-failed, load-end and load-complete states, plus their texts and a progress bar.
 * The binding only holds references; nothing here switches which state is visible. bind resolves
 * nine child views in a fixed order and throws a NullPointerException naming the first missing id.
 * The inflate overloads produce the root and then call bind.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

public final class ComListLoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreLoadCompleteView;

  @NonNull
  public final FrameLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  /**
   * Unlike the other three state containers, this one is a LinearLayout, so code that treats the
   * four state views alike has to use a common supertype such as View.
   */
  @NonNull
  public final LinearLayout loadMoreLoadingView;

  /**
   * Found by its own id across the whole root tree; the binding does not record which container
   * holds it.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView txtClickLoad;

  @NonNull
  public final TextView txtLoadFail;

  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtNoMore;

  /**
   * Takes the root plus the nine views in the order bind finds them, ten arguments in all.
   */
  private ComListLoadMoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreLoadCompleteView, @NonNull FrameLayout loadMoreLoadEndView,
      @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView txtClickLoad,
      @NonNull TextView txtLoadFail, @NonNull TextView txtLoading, @NonNull TextView txtNoMore) {
    this.rootView = rootView;
    this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
    this.txtClickLoad = txtClickLoad;
    this.txtLoadFail = txtLoadFail;
    this.txtLoading = txtLoading;
    this.txtNoMore = txtNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComListLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComListLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's FrameLayout root, which bind later
    // casts. Attaching to the parent happens only through the separate addView when requested.
    View root = inflater.inflate(R.layout.com_list_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComListLoadMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before calling findViewById, so after a break id identifies the
    // failing view. For example, if only txt_loading is absent, the seven lookups before it
    // succeed, the message names txt_loading, and txt_no_more is never looked up.
    missingId: {
      id = R.id.load_more_load_complete_view;
      FrameLayout loadMoreLoadCompleteView = rootView.findViewById(id);
      if (loadMoreLoadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout loadMoreLoadEndView = rootView.findViewById(id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = rootView.findViewById(id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = rootView.findViewById(id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.txt_click_load;
      TextView txtClickLoad = rootView.findViewById(id);
      if (txtClickLoad == null) {
        break missingId;
      }

      id = R.id.txt_load_fail;
      TextView txtLoadFail = rootView.findViewById(id);
      if (txtLoadFail == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = rootView.findViewById(id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_no_more;
      TextView txtNoMore = rootView.findViewById(id);
      if (txtNoMore == null) {
        break missingId;
      }

      return new ComListLoadMoreViewBinding((FrameLayout) rootView, loadMoreLoadCompleteView,
          loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadingProgress,
          txtClickLoad, txtLoadFail, txtLoading, txtNoMore);
    }
    // getResourceName gives the package-qualified name, of the form package:type/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
