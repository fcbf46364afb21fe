/*
 * Declares the data-binding contract for the podcast season page: a RecyclerView reference plus
 * three bindable variables, two Booleans and an episode interaction listener. The setters are
 * abstract and are implemented by the concrete binding class. The static inflate and bind methods
 * route through ViewDataBinding with this layout's id and a binding component, using the default
 * one when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener;

public abstract class FragmentPodcastSeasonPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until set; the implementation treats null as false when deciding visibility.
   */
  @Bindable
  protected Boolean mShowEpisodesLabel;

  @Bindable
  protected Boolean mShowLoadMoreEpisodes;

  @Bindable
  protected PodcastEpisodeInteractionListener mListener;

  /**
   * The local field count passed up tells the base class how many observable fields this binding
   * tracks.
   */
  protected FragmentPodcastSeasonPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind instead of updating views
   * at once.
   */
  public abstract void setShowEpisodesLabel(@Nullable Boolean showEpisodesLabel);

  @Nullable
  public Boolean getShowEpisodesLabel() {
    return mShowEpisodesLabel;
  }

  public abstract void setShowLoadMoreEpisodes(@Nullable Boolean showLoadMoreEpisodes);

  @Nullable
  public Boolean getShowLoadMoreEpisodes() {
    return mShowLoadMoreEpisodes;
  }

  public abstract void setListener(@Nullable PodcastEpisodeInteractionListener listener);

  @Nullable
  public PodcastEpisodeInteractionListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentPodcastSeasonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastSeasonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; with attachToRoot true, the
    // view is added to root.
    return ViewDataBinding.<FragmentPodcastSeasonPageBinding>inflateInternal(inflater, R.layout.fragment_podcast_season_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastSeasonPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastSeasonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastSeasonPageBinding>inflateInternal(inflater, R.layout.fragment_podcast_season_page, null, false, component);
  }

  @NonNull
  public static FragmentPodcastSeasonPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastSeasonPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id, and the result is cast to this
    // abstract type.
    return (FragmentPodcastSeasonPageBinding)bind(component, view, R.layout.fragment_podcast_season_page);
  }
}
