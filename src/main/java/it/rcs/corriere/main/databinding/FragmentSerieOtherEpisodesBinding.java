/*
 * Binds the fragment_serie_other_episodes layout, expecting the same five ids and view types as
 * FragmentSerieDetailBinding: two ImageViews, a LinearLayout and nested error and skeleton
 * bindings under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind
 * resolves each id in order and returns the holder only when all are present, otherwise it throws
 * naming the first absent id.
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

public final class FragmentSerieOtherEpisodesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout without a check, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  /**
   * Nested UeCmsItemErrorBinding over the view under layout_error; its children are reached
   * through it, not through this class.
   */
  @NonNull
  public final UeCmsItemErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutScrollView;

  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  private FragmentSerieOtherEpisodesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSerieOtherEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated without parent layout params and left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerieOtherEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout's root as the returned view even when attaching; addView
    // below then attaches it to the parent.
    View root = inflater.inflate(R.layout.fragment_serie_other_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerieOtherEpisodesBinding bind(@NonNull View rootView) {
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
      // This nested bind can throw for ids missing inside the skeleton view, which would surface
      // before the root binding is built.
      SkeletonPodcastHomeBinding binding_layoutSkeleton = SkeletonPodcastHomeBinding.bind(layoutSkeleton);

      return new FragmentSerieOtherEpisodesBinding((ConstraintLayout) rootView, backgroundGradient,
          backgroundPlain, binding_layoutError, layoutScrollView, binding_layoutSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
