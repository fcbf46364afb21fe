/*
 * Binds a layout whose root view is itself the RecyclerView. Both the root and
 * recyclerViewListSingle therefore refer to the same object, and no child lookup is needed.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class FragmentPodcastTopicListSingleBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewListSingle;

  private FragmentPodcastTopicListSingleBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewListSingle) {
    this.rootView = rootView;
    this.recyclerViewListSingle = recyclerViewListSingle;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastTopicListSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastTopicListSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the RecyclerView as the returned view. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast_topic_list_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastTopicListSingleBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, a null root is the only missing-view case, and it is
    // reported explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerViewListSingle = (RecyclerView) rootView;

    return new FragmentPodcastTopicListSingleBinding((RecyclerView) rootView, recyclerViewListSingle);
  }
}
