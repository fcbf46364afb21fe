/*
 * Holds only the root of podcast_topic_list_separator_double_item, because the binding binds no
 * children by id. inflate inflates the layout detached, optionally attaches it to the parent, and
 * passes the root to bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class PodcastTopicListSeparatorDoubleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PodcastTopicListSeparatorDoubleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastTopicListSeparatorDoubleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a view with no parent and no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastTopicListSeparatorDoubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_topic_list_separator_double_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastTopicListSeparatorDoubleItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a clear message before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
    return new PodcastTopicListSeparatorDoubleItemBinding((LinearLayout) rootView);
  }
}
