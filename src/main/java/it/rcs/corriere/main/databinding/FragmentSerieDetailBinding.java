/*
 * Binds the fragment_serie_detail layout: two background ImageViews, a LinearLayout scroll view
 * and nested bindings for the error and skeleton views, under a ConstraintLayout root. inflate
 * produces the tree and delegates to bind, which can also take an existing tree. bind checks five
 * ids in order and, for the error and skeleton ids, wraps the found view in its own binding; the
 * first missing id ends the lookup with an exception naming it.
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

public final class FragmentSerieDetailBinding implements ViewBinding {
  /**
   * Comes from a cast in bind, so the layout's root must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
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
   * Built by SkeletonPodcastHomeBinding.bind on the view under layout_skeleton; that binding's
   * fields give access to its children.
   */
  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  private FragmentSerieDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSerieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind; the parent only
    // provides layout params, and addView attaches when asked.
    View root = inflater.inflate(R.layout.fragment_serie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerieDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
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
      // The error view must pass UeCmsItemErrorBinding's own checks, or the exception comes from
      // there before layout_scroll_view is looked up.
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

      return new FragmentSerieDetailBinding((ConstraintLayout) rootView, backgroundGradient,
          backgroundPlain, binding_layoutError, layoutScrollView, binding_layoutSkeleton);
    }
    // id holds the first id that failed, e.g. a missing scroll view gives a message ending in
    // id/layout_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
