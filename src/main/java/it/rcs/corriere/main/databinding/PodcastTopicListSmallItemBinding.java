/*
 * Declares the data-binding holder for podcast_topic_list_small_item and exposes its topic
 * RecyclerView. The data-binding runtime supplies the concrete subclass that carries the binding
 * logic. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this
 * layout id, and uses the default DataBindingComponent unless a component is passed in.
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

public abstract class PodcastTopicListSmallItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewTopic;

  protected PodcastTopicListSmallItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewTopic) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its observers for observable
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewTopic = recyclerViewTopic;
  }

  @NonNull
  public static PodcastTopicListSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set with DataBindingUtil.setDefaultComponent and may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastTopicListSmallItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_small_item, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastTopicListSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives a view that is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<PodcastTopicListSmallItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_small_item, null, false, component);
  }

  @NonNull
  public static PodcastTopicListSmallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListSmallItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding class by the layout id, so the cast holds only for views
    // inflated from this layout.
    return (PodcastTopicListSmallItemBinding)bind(component, view, R.layout.podcast_topic_list_small_item);
  }
}
