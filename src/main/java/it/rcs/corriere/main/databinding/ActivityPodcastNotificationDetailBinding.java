/*
 * Declares the typed child references and one bindable variable for the podcast notification
 * detail layout, leaving setNavControllerTag to a concrete subclass. Inflating and binding go
 * through ViewDataBinding. The shorter overloads fetch DataBindingUtil.getDefaultComponent() and
 * forward it to the deprecated overloads, which take the component as Object. Those overloads call
 * inflateInternal or bind with R.layout.activity_podcast_notification_detail and cast the result
 * to this abstract type. getNavControllerTag reads the value back from mNavControllerTag.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import it.rcs.corriere.main.R;

public abstract class ActivityPodcastNotificationDetailBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView podcastNotificationNavHostFragment;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String mNavControllerTag;

  protected ActivityPodcastNotificationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      @NonNull FragmentContainerView podcastNotificationNavHostFragment,
      @NonNull Toolbar toolbar) {
    // The binding component, root view and local field count go to ViewDataBinding; only the two
    // child views are kept as fields in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.podcastNotificationNavHostFragment = podcastNotificationNavHostFragment;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so storing the value and any change notification are left to the subclass; nothing
   * in this class writes mNavControllerTag.
   */
  public abstract void setNavControllerTag(@Nullable String navControllerTag);

  @Nullable
  public String getNavControllerTag() {
    // Returns null until something assigns mNavControllerTag, since that is the Java default for
    // an unset field.
    return mNavControllerTag;
  }

  @NonNull
  public static ActivityPodcastNotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, so callers that have no component of their own go through the
    // same path as the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityPodcastNotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with a null root and no attaching, so the view gets no parent or parent-derived
    // layout parameters.
    return (ActivityPodcastNotificationDetailBinding)ViewDataBinding.<ActivityPodcastNotificationDetailBinding>inflateInternal(inflater, it.rcs.corriere.main.R.layout.activity_podcast_notification_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPodcastNotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards the caller's root and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityPodcastNotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // attachToRoot goes straight to inflateInternal, so attaching happens inside the inflation
    // rather than through a separate addView step.
    return (ActivityPodcastNotificationDetailBinding)ViewDataBinding.<ActivityPodcastNotificationDetailBinding>inflateInternal(inflater, it.rcs.corriere.main.R.layout.activity_podcast_notification_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPodcastNotificationDetailBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityPodcastNotificationDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Calls ViewDataBinding's static bind with this layout's id, and casts the result to this
    // type.
    return (ActivityPodcastNotificationDetailBinding)bind(bindingComponent, view, it.rcs.corriere.main.R.layout.activity_podcast_notification_detail);
  }
}
