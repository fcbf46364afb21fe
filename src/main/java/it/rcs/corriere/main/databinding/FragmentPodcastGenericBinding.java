/*
 * Holds typed references to the views of the generic podcast fragment layout. The binding is built
 * either by inflating that layout or by binding an already inflated view. Both inflate overloads
 * end in bind, which looks up each required child by id and wraps the two included sub-layouts in
 * their own bindings. If a child is absent, bind throws a NullPointerException naming the first
 * missing id, and every field is final, so one binding always reflects exactly one view tree.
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

public final class FragmentPodcastGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  /**
   * Nested binding for the included error layout, so its children are reached through this object
   * without a second lookup.
   */
  @NonNull
  public final UeCmsItemErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutScrollView;

  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPodcastGenericBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPodcastGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root rather than the
    // parent, which is what bind needs. The parent is still passed so the root's layout params are
    // built for it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_podcast_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, which skips the constructor. The order of the lookups decides which id is named when
    // several views are absent.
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
      SkeletonPodcastHomeBinding binding_layoutSkeleton = SkeletonPodcastHomeBinding.bind(layoutSkeleton);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentPodcastGenericBinding((ConstraintLayout) rootView, backgroundGradient,
          backgroundPlain, binding_layoutError, layoutScrollView, binding_layoutSkeleton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
