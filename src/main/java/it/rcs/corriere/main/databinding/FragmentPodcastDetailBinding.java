/*
 * Declares the data-binding class for fragment_podcast_detail, holding its background images,
 * scroll container and two included layouts as nested bindings. Every inflate and bind overload
 * ends in ViewDataBinding, which inflates or maps the layout and returns the concrete binding
 * instance; overloads without a component argument pass DataBindingUtil's default component.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class FragmentPodcastDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  /**
   * Held as its own binding object rather than a view, so callers reach the included error
   * layout's views through it.
   */
  @NonNull
  public final UeCmsItemErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutScrollView;

  @NonNull
  public final SkeletonPodcastHomeBinding layoutSkeleton;

  /**
   * _localFieldCount tells the base class how many observed fields this binding tracks; subclasses
   * pass it along with the views they found.
   */
  protected FragmentPodcastDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundGradient, ImageView backgroundPlain, UeCmsItemErrorBinding layoutError,
      LinearLayout layoutScrollView, SkeletonPodcastHomeBinding layoutSkeleton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundGradient = backgroundGradient;
    this.backgroundPlain = backgroundPlain;
    this.layoutError = layoutError;
    this.layoutScrollView = layoutScrollView;
    this.layoutSkeleton = layoutSkeleton;
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered through DataBindingUtil, which may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_podcast_detail and returns the binding created
    // for it, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPodcastDetailBinding>inflateInternal(inflater, R.layout.fragment_podcast_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastDetailBinding>inflateInternal(inflater, R.layout.fragment_podcast_detail, null, false, component);
  }

  public static FragmentPodcastDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind maps an already inflated view to its binding using the layout ID; the cast
    // assumes the view came from fragment_podcast_detail.
    return (FragmentPodcastDetailBinding)bind(component, view, R.layout.fragment_podcast_detail);
  }
}
