/*
 * Gives typed access to the podcast topic page views: two background images, an error layout, a
 * LinearLayout and a skeleton layout under a ConstraintLayout root. Inflation always ends in bind,
 * which resolves each child by id and binds the error and skeleton sub-layouts through their own
 * binding classes. When a child is not found, bind throws a NullPointerException carrying the name
 * of the first missing id. The view set and lookup order are the same as in the generic podcast
 * binding.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentPodcastTopicPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  @NonNull
  public final UeCmsItemErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutScrollView;

  /**
   * Nested binding over the included skeleton layout.
   */
  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private FragmentPodcastTopicPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundGradient, @NonNull ImageView backgroundPlain,
      @NonNull UeCmsItemErrorBinding layoutError, @NonNull LinearLayout layoutScrollView,
      @NonNull SkeletonPodcastHomeBinding layoutSkeleton) {
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.backgroundPlain = backgroundPlain;
    this.layoutError = layoutError;
    this.layoutScrollView = layoutScrollView;
    this.layoutSkeleton = layoutSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root only when attachToRoot is false, so attaching happens
    // afterwards by hand. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcast_topic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastTopicPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, leaving id set to the view that was not found.
    missingId: {
      id = R.id.background_gradient;
      ImageView backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.background_plain;
      ImageView backgroundPlain = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlain == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a failure inside the error layout surfaces
      // before the scroll view is checked.
      UeCmsItemErrorBinding binding_layoutError = UeCmsItemErrorBinding.bind(layoutError);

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
      SkeletonPodcastHomeBinding binding_layoutSkeleton = SkeletonPodcastHomeBinding.bind(layoutSkeleton);

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPodcastTopicPageBinding((ConstraintLayout) rootView, backgroundGradient,
          backgroundPlain, binding_layoutError, layoutScrollView, binding_layoutSkeleton);
    }
    // Converts the id to its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
