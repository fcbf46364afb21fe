/*
 * Declares the data-binding contract for the podcast player item layout. It exposes twelve views:
 * divider, episode back and next images, play toggle, two skip-seconds images, player container,
 * seek bar and four text views. It also has four bindable variables: a PodcastPlayerViewModel, a
 * LiveData of AudioPlayerStatus, a LiveData of an Integer pair, and a
 * PodcastPlayerInteractionListener. Setters are abstract so a concrete binding decides how each
 * change is applied, while each getter returns only the stored field. All inflate and bind paths
 * go through ViewDataBinding with the podcast_player_item layout, and the overloads without a
 * component use DataBindingUtil's default.
 */
package it.rcs.corriere.main.databinding;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel;
import it.rcs.corriere.views.audio.player.AudioPlayerStatus;
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener;

public abstract class PodcastPlayerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final ImageView imageEpisodeBack;

  @NonNull
  public final ImageView imageEpisodeNext;

  @NonNull
  public final ImageView imagePlayToggle;

  @NonNull
  public final ImageView imageSkipSecondsBack;

  @NonNull
  public final ImageView imageSkipSecondsNext;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final SeekBar playerSeekbar;

  @NonNull
  public final TextView textListenPreview;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textRemaining;

  @NonNull
  public final TextView textTranscription;

  /**
   * Set only through the subclass's setModel; null until then.
   */
  @Bindable
  protected PodcastPlayerViewModel mModel;

  /**
   * Stores the LiveData holder itself, so getPlayerStatus returns that holder and not a current
   * status value.
   */
  @Bindable
  protected LiveData<AudioPlayerStatus> mPlayerStatus;

  /**
   * Also kept as the LiveData holder; each emitted value is a Pair of two Integers.
   */
  @Bindable
  protected LiveData<Pair<Integer, Integer>> mProgressStatus;

  /**
   * The listener is stored as given; null until setListener is called.
   */
  @Bindable
  protected PodcastPlayerInteractionListener mListener;

  /**
   * Views are passed in the layout's mapping order and the local field count goes straight to
   * ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected PodcastPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dividerBottom, ImageView imageEpisodeBack, ImageView imageEpisodeNext,
      ImageView imagePlayToggle, ImageView imageSkipSecondsBack, ImageView imageSkipSecondsNext,
      LinearLayout layoutPlayer, SeekBar playerSeekbar, TextView textListenPreview,
      TextView textProgress, TextView textRemaining, TextView textTranscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBottom = dividerBottom;
    this.imageEpisodeBack = imageEpisodeBack;
    this.imageEpisodeNext = imageEpisodeNext;
    this.imagePlayToggle = imagePlayToggle;
    this.imageSkipSecondsBack = imageSkipSecondsBack;
    this.imageSkipSecondsNext = imageSkipSecondsNext;
    this.layoutPlayer = layoutPlayer;
    this.playerSeekbar = playerSeekbar;
    this.textListenPreview = textListenPreview;
    this.textProgress = textProgress;
    this.textRemaining = textRemaining;
    this.textTranscription = textTranscription;
  }

  /**
   * Abstract so the concrete binding can record the new model and schedule a rebind together.
   */
  public abstract void setModel(@Nullable PodcastPlayerViewModel model);

  @Nullable
  public PodcastPlayerViewModel getModel() {
    return mModel;
  }

  /**
   * Receives the LiveData itself; passing null clears the stored holder.
   */
  public abstract void setPlayerStatus(@Nullable LiveData<AudioPlayerStatus> playerStatus);

  @Nullable
  public LiveData<AudioPlayerStatus> getPlayerStatus() {
    return mPlayerStatus;
  }

  /**
   * Takes the progress stream as a LiveData of Integer pairs, not a single snapshot.
   */
  public abstract void setProgressStatus(@Nullable LiveData<Pair<Integer, Integer>> progressStatus);

  @Nullable
  public LiveData<Pair<Integer, Integer>> getProgressStatus() {
    return mProgressStatus;
  }

  /**
   * The concrete binding decides how the listener is wired to the views.
   */
  public abstract void setListener(@Nullable PodcastPlayerInteractionListener listener);

  @Nullable
  public PodcastPlayerInteractionListener getListener() {
    return mListener;
  }

  @NonNull
  public static PodcastPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload: keeps the caller's parent and attach choice and supplies the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the detached variant below, both using the
    // podcast_player_item layout.
    return ViewDataBinding.<PodcastPlayerItemBinding>inflateInternal(inflater, R.layout.podcast_player_item, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the item is always inflated detached through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns the layout's own root, unattached and without parent
    // layout params.
    return ViewDataBinding.<PodcastPlayerItemBinding>inflateInternal(inflater, R.layout.podcast_player_item, null, false, component);
  }

  @NonNull
  public static PodcastPlayerItemBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from podcast_player_item, which is the layout
    // passed to bind.
    return (PodcastPlayerItemBinding)bind(component, view, R.layout.podcast_player_item);
  }
}
