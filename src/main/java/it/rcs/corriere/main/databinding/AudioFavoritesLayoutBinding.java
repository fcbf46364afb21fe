/*
 * Binds the audio favorites screen layout: two background images, a scrolling linear container,
 * and two included sub-layouts, an error view and a skeleton placeholder. Each included sub-layout
 * is exposed through its own binding type rather than as a raw view. bind finds the five children
 * in order and wraps the two included roots with UeCmsItemErrorBinding.bind and
 * SkeletonPodcastHomeBinding.bind. It throws a NullPointerException naming the first ID it cannot
 * find.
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

public final class AudioFavoritesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  /**
   * Binding of the included error layout, built from the child found under R.id.layout_error
   * rather than kept as a plain View.
   */
  @NonNull
  public final UeCmsItemErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutScrollView;

  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  private AudioFavoritesLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static AudioFavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the layout root is returned. A given parent only supplies
    // layout parameters, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.audio_favorites_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFavoritesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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
      // Looked up as a plain View and handed to the included layout's own binding. The null check
      // runs before wrapping, so a missing include is reported as layout_error.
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
      // The skeleton include is wrapped the same way, and any exception from that nested bind
      // propagates out of this method unchanged.
      SkeletonPodcastHomeBinding binding_layoutSkeleton = SkeletonPodcastHomeBinding.bind(layoutSkeleton);

      return new AudioFavoritesLayoutBinding((ConstraintLayout) rootView, backgroundGradient,
          backgroundPlain, binding_layoutError, layoutScrollView, binding_layoutSkeleton);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
