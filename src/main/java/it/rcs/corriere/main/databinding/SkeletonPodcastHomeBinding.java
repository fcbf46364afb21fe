/*
 * Declares the data-binding type for the podcast home skeleton layout and exposes its shimmer
 * container. Every inflate and bind overload resolves to a ViewDataBinding helper with
 * R.layout.skeleton_podcast_home. The overloads that take no component pass DataBindingUtil's
 * default component. The binding library chooses the concrete object from the layout ID, and
 * callers then work only through this abstract type.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import it.rcs.corriere.main.R;

public abstract class SkeletonPodcastHomeBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
   * the shimmer view in already cast.
   */
  protected SkeletonPodcastHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @NonNull
  public static SkeletonPodcastHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkeletonPodcastHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is forwarded as given, and the library both
    // inflates and binds in one call.
    return ViewDataBinding.<SkeletonPodcastHomeBinding>inflateInternal(inflater, R.layout.skeleton_podcast_home, root, attachToRoot, component);
  }

  @NonNull
  public static SkeletonPodcastHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkeletonPodcastHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root carries no parent-derived LayoutParams.
    return ViewDataBinding.<SkeletonPodcastHomeBinding>inflateInternal(inflater, R.layout.skeleton_podcast_home, null, false, component);
  }

  @NonNull
  public static SkeletonPodcastHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkeletonPodcastHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from skeleton_podcast_home; if the library resolves a binding of another
    // type, this cast fails.
    return (SkeletonPodcastHomeBinding)bind(component, view, R.layout.skeleton_podcast_home);
  }
}
