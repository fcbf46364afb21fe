/*
 * Declares the data-binding base for the fragment_corriere_podcast layout, exposing its
 * FragmentContainerView and one bindable String, mNavControllerTag. Each inflate and bind overload
 * either supplies DataBindingUtil's default component or takes an explicit one. All of them end in
 * ViewDataBinding's inflateInternal or bind with this layout's id.
 * FragmentCorrierePodcastBindingImpl provides the setter, which stores the value and requests a
 * rebind that copies it onto the container's tag.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import it.rcs.corriere.main.R;

public abstract class FragmentCorrierePodcastBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setNavControllerTag and is returned unchanged by
   * getNavControllerTag; it is null until the setter is first called.
   */
  @Bindable
  protected String mNavControllerTag;

  @NonNull
  public final FragmentContainerView podcastNavHostFragment;

  protected FragmentCorrierePodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView podcastNavHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podcastNavHostFragment = podcastNavHostFragment;
  }

  public abstract void setNavControllerTag(@Nullable String NavControllerTag);

  @Nullable
  public String getNavControllerTag() {
    return mNavControllerTag;
  }

  @NonNull
  public static FragmentCorrierePodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCorrierePodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCorrierePodcastBinding>inflateInternal(inflater, R.layout.fragment_corriere_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCorrierePodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCorrierePodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCorrierePodcastBinding>inflateInternal(inflater, R.layout.fragment_corriere_podcast, null, false, component);
  }

  public static FragmentCorrierePodcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCorrierePodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here decides which binding class is created for the view, and the cast
    // assumes the view was inflated from fragment_corriere_podcast.
    return (FragmentCorrierePodcastBinding)bind(component, view, R.layout.fragment_corriere_podcast);
  }
}
