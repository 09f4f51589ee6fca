/*
 * Binds the children of task_words_topic_select_option directly into a caller-supplied parent, so
 * the parent itself serves as the binding's root. inflate adds the layout's views into that
 * parent, and bind then searches the parent for the badge, card and image by id. Unlike the other
 * bindings here, there is no detached inflate path and no cast of the root.
 */
package com.quaratro.aienglish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quaratro.aienglish.R;

import java.util.Objects;

public final class TaskWordsTopicSelectOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView optionBadge;

  @NonNull
  public final CardView optionCard;

  @NonNull
  public final ImageView optionImage;

  private TaskWordsTopicSelectOptionBinding(@NonNull View rootView,
      @NonNull ImageView optionBadge, @NonNull CardView optionCard, @NonNull ImageView optionImage) {
    this.rootView = rootView;
    this.optionBadge = optionBadge;
    this.optionCard = optionCard;
    this.optionImage = optionImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskWordsTopicSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the two-argument inflate attaches the inflated content to
    // it. A null parent fails here with the message parent rather than inside the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.task_words_topic_select_option, parent);
    // getRoot later returns this same parent, and the lookups search the whole parent, not only
    // the views just added.
    return bind(parent);
  }

  @NonNull
  public static TaskWordsTopicSelectOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.option_badge;
      ImageView optionBadge = rootView.findViewById(id);
      if (optionBadge == null) {
        break missingId;
      }

      id = R.id.option_card;
      CardView optionCard = rootView.findViewById(id);
      if (optionCard == null) {
        break missingId;
      }

      id = R.id.option_image;
      ImageView optionImage = rootView.findViewById(id);
      if (optionImage == null) {
        break missingId;
      }

      return new TaskWordsTopicSelectOptionBinding(rootView, optionBadge, optionCard, optionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
