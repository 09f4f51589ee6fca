/*
 * Maps the scene_textbook_follow layout onto typed fields under a ConstraintLayout root: a
 * translate button with a companion bound view, a StatementsRecyclerView, a TextBookPage2 and a
 * ScrollView. inflate always produces the root detached and passes it to bind, attaching to parent
 * afterwards only on request. bind checks five ids in a fixed order and returns a binding only
 * when every one resolves.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;
import com.quaratro.aienglish.application.home.widget.TextBookPage2;
import com.quaratro.aienglish.widgets.layout.StatementsRecyclerView;

public final class SceneTextbookFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnTranslate;

  /**
   * Typed as a plain View, so any view class under btn_translate_bound satisfies the lookup.
   */
  @NonNull
  public final View btnTranslateBound;

  @NonNull
  public final StatementsRecyclerView dialogueLister;

  @NonNull
  public final TextBookPage2 textbook;

  @NonNull
  public final ScrollView textbookContainer;

  private SceneTextbookFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnTranslate, @NonNull View btnTranslateBound,
      @NonNull StatementsRecyclerView dialogueLister, @NonNull TextBookPage2 textbook,
      @NonNull ScrollView textbookContainer) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.btnTranslateBound = btnTranslateBound;
    this.dialogueLister = dialogueLister;
    this.textbook = textbook;
    this.textbookContainer = textbookContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneTextbookFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneTextbookFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_textbook_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneTextbookFollowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_translate;
      ImageButton btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.btn_translate_bound;
      View btnTranslateBound = rootView.findViewById(id);
      if (btnTranslateBound == null) {
        break missingId;
      }

      id = R.id.dialogue_lister;
      // The local's type makes the lookup fail with ClassCastException, not a null, if the view
      // under dialogue_lister is of another class. The same holds for textbook and
      // textbook_container.
      StatementsRecyclerView dialogueLister = rootView.findViewById(id);
      if (dialogueLister == null) {
        break missingId;
      }

      id = R.id.textbook;
      TextBookPage2 textbook = rootView.findViewById(id);
      if (textbook == null) {
        break missingId;
      }

      id = R.id.textbook_container;
      ScrollView textbookContainer = rootView.findViewById(id);
      if (textbookContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here, after all children were found.
      return new SceneTextbookFollowBinding((ConstraintLayout) rootView, btnTranslate,
          btnTranslateBound, dialogueLister, textbook, textbookContainer);
    }
    // Only a lookup that returned null reaches here. For example, a layout without btn_translate
    // yields a message naming btn_translate, since the remaining ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
