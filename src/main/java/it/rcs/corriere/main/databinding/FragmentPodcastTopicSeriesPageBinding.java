/*
 * Binds the topic series page layout, which holds only a LinearLayout and a skeleton sub-layout
 * under a ConstraintLayout root. Each inflate overload builds the tree and hands it to bind. bind
 * checks the two children in order, wraps the skeleton in its own binding, and throws a
 * NullPointerException naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentPodcastTopicSeriesPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutScrollView;

  /**
   * Nested binding for the included skeleton layout.
   */
  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  private FragmentPodcastTopicSeriesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutScrollView, @NonNull SkeletonPodcastHomeBinding layoutSkeleton) {
    this.rootView = rootView;
    this.layoutScrollView = layoutScrollView;
    this.layoutSkeleton = layoutSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastTopicSeriesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastTopicSeriesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it, not the parent, is handed to bind; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast_topic_series_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastTopicSeriesPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early means a lookup came back null, and id identifies which one.
    missingId: {
      id = R.id.layout_scroll_view;
      LinearLayout layoutScrollView = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollView == null) {
        break missingId;
      }

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // If the skeleton's own required views are missing, its bind throws before this binding is
      // built.
      SkeletonPodcastHomeBinding binding_layoutSkeleton = SkeletonPodcastHomeBinding.bind(layoutSkeleton);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPodcastTopicSeriesPageBinding((ConstraintLayout) rootView,
          layoutScrollView, binding_layoutSkeleton);
    }
    // The message names the resource, for example the layout_skeleton entry when the skeleton is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
