/*
 * Typed handle for the podcast_topic_list_big_item layout that exposes its RecyclerView and
 * creates instances through inflate or bind. Every overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() instead.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.main.R;

public abstract class PodcastTopicListBigItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewTopic;

  /**
   * Subclasses supply the RecyclerView already found in the inflated view tree. The field is
   * final, so it cannot be swapped later.
   */
  protected PodcastTopicListBigItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewTopic = recyclerViewTopic;
  }

  @NonNull
  public static PodcastTopicListBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, root supplies layout params, and the inflated view is added
    // to it only when attachToRoot is true.
    return ViewDataBinding.<PodcastTopicListBigItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_big_item, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastTopicListBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the returned root view is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<PodcastTopicListBigItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_big_item, null, false, component);
  }

  @NonNull
  public static PodcastTopicListBigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListBigItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view passed in should come from this layout.
    return (PodcastTopicListBigItemBinding)bind(component, view, R.layout.podcast_topic_list_big_item);
  }
}
