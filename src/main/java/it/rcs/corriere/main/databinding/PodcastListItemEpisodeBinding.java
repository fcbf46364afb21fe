/*
 * Declares the binding surface for a podcast episode row. It has nineteen final view handles,
 * including an expandable player area with a seek bar and skip and play controls, and fifteen
 * bindable variables. Six plain values, three listeners, an ExpandableLayout and five LiveData
 * streams are kept in protected fields. Each variable has an abstract setter for the subclass and
 * a getter that returns the stored field. Static inflate and bind factories tie instances to the
 * episode layout.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastEpisode;
import it.rcs.corriere.views.audio.player.AudioPlayerStatus;
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener;
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener;
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PodcastListItemEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ExpandableLayout expandableLayoutEpisodePlayer;

  @NonNull
  public final ShapeableImageView imageCornerBackground;

  @NonNull
  public final ImageView imagePlayToggle;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final ImageView imageSkipSecondsBack;

  @NonNull
  public final ImageView imageSkipSecondsNext;

  @NonNull
  public final ImageView imageTogglePlayer;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final SeekBar playerSeekbar;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textEpisodeNumber;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textRemaining;

  @NonNull
  public final TextView textTitle;

  /**
   * A boxed Integer, so getAdapterPosition returns null rather than 0 until setAdapterPosition has
   * run.
   */
  @Bindable
  protected Integer mAdapterPosition;

  @Bindable
  protected PodcastEpisode mEpisode;

  @Bindable
  protected String mNotificationId;

  @Bindable
  protected String mPlayerImageUrl;

  @Bindable
  protected String mPodcastId;

  /**
   * mEpisodeNumber is a String kept apart from mEpisode, so the two can disagree if they are set
   * separately.
   */
  @Bindable
  protected String mEpisodeNumber;

  /**
   * The three listener variables are stored independently and each may be null; every getter
   * returns null until its own setter has run.
   */
  @Bindable
  protected PodcastEpisodeInteractionListener mListener;

  @Bindable
  protected PodcastEpisodeExpandableInteractionListener mEpisodeExpandableInteractionListener;

  /**
   * The LiveData fields hold the stream objects, not their current values; as with any
   * ViewDataBinding, values reach the views only while a lifecycle owner is set on the binding.
   */
  @Bindable
  protected LiveData<Boolean> mEpisodeLoading;

  @Bindable
  protected LiveData<AudioPlayerStatus> mPlayerStatus;

  /**
   * An android.util.Pair of two Integers; this class only stores the stream and gives the pair no
   * further meaning.
   */
  @Bindable
  protected LiveData<Pair<Integer, Integer>> mProgressStatus;

  @Bindable
  protected LiveData<Boolean> mPlayerExpanded;

  /**
   * A Boolean stream with no value yet gives null from getValue, not false, so readers must allow
   * for that.
   */
  @Bindable
  protected LiveData<Boolean> mPlayToggleOnClickIsPauseAllowed;

  @Bindable
  protected SerieEpisodePlayerInteractionListener mSerieEpisodePlayerListener;

  /**
   * The expandable player area appears twice: once as the fixed expandableLayoutEpisodePlayer
   * handle, and again here as a bindable variable that callers may point at any ExpandableLayout.
   */
  @Bindable
  protected ExpandableLayout mExpandableLayout;

  /**
   * Takes the nineteen views in field-name alphabetical order and assigns each to its final field
   * exactly once; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected PodcastListItemEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewImage, ImageView dividerBottom, TextView durationLabel,
      ExpandableLayout expandableLayoutEpisodePlayer, ShapeableImageView imageCornerBackground,
      ImageView imagePlayToggle, ImageView imagePodcast, ImageView imageSkipSecondsBack,
      ImageView imageSkipSecondsNext, ImageView imageTogglePlayer, LinearLayout layoutButtons,
      LinearLayout layoutPlayer, SeekBar playerSeekbar, Space spaceBottom, TextView textAuthor,
      TextView textEpisodeNumber, TextView textProgress, TextView textRemaining, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewImage = cardViewImage;
    this.dividerBottom = dividerBottom;
    this.durationLabel = durationLabel;
    this.expandableLayoutEpisodePlayer = expandableLayoutEpisodePlayer;
    this.imageCornerBackground = imageCornerBackground;
    this.imagePlayToggle = imagePlayToggle;
    this.imagePodcast = imagePodcast;
    this.imageSkipSecondsBack = imageSkipSecondsBack;
    this.imageSkipSecondsNext = imageSkipSecondsNext;
    this.imageTogglePlayer = imageTogglePlayer;
    this.layoutButtons = layoutButtons;
    this.layoutPlayer = layoutPlayer;
    this.playerSeekbar = playerSeekbar;
    this.spaceBottom = spaceBottom;
    this.textAuthor = textAuthor;
    this.textEpisodeNumber = textEpisodeNumber;
    this.textProgress = textProgress;
    this.textRemaining = textRemaining;
    this.textTitle = textTitle;
  }

  /**
   * Every setter is abstract, so the subclass decides how each value is stored and applied; the
   * paired getter only reads the field back.
   */
  public abstract void setAdapterPosition(@Nullable Integer adapterPosition);

  @Nullable
  public Integer getAdapterPosition() {
    return mAdapterPosition;
  }

  public abstract void setEpisode(@Nullable PodcastEpisode episode);

  @Nullable
  public PodcastEpisode getEpisode() {
    return mEpisode;
  }

  public abstract void setNotificationId(@Nullable String notificationId);

  @Nullable
  public String getNotificationId() {
    return mNotificationId;
  }

  public abstract void setPlayerImageUrl(@Nullable String playerImageUrl);

  @Nullable
  public String getPlayerImageUrl() {
    return mPlayerImageUrl;
  }

  public abstract void setPodcastId(@Nullable String podcastId);

  @Nullable
  public String getPodcastId() {
    return mPodcastId;
  }

  public abstract void setEpisodeNumber(@Nullable String episodeNumber);

  @Nullable
  public String getEpisodeNumber() {
    return mEpisodeNumber;
  }

  public abstract void setListener(@Nullable PodcastEpisodeInteractionListener listener);

  @Nullable
  public PodcastEpisodeInteractionListener getListener() {
    return mListener;
  }

  public abstract void setEpisodeExpandableInteractionListener(
      @Nullable PodcastEpisodeExpandableInteractionListener episodeExpandableInteractionListener);

  @Nullable
  public PodcastEpisodeExpandableInteractionListener getEpisodeExpandableInteractionListener() {
    return mEpisodeExpandableInteractionListener;
  }

  /**
   * The LiveData setters replace the stream reference itself; posting a new value into a stream
   * already set does not pass through these setters.
   */
  public abstract void setEpisodeLoading(@Nullable LiveData<Boolean> episodeLoading);

  @Nullable
  public LiveData<Boolean> getEpisodeLoading() {
    return mEpisodeLoading;
  }

  public abstract void setPlayerStatus(@Nullable LiveData<AudioPlayerStatus> playerStatus);

  @Nullable
  public LiveData<AudioPlayerStatus> getPlayerStatus() {
    return mPlayerStatus;
  }

  public abstract void setProgressStatus(
      @Nullable LiveData<Pair<Integer, Integer>> progressStatus);

  @Nullable
  public LiveData<Pair<Integer, Integer>> getProgressStatus() {
    return mProgressStatus;
  }

  public abstract void setPlayerExpanded(@Nullable LiveData<Boolean> playerExpanded);

  @Nullable
  public LiveData<Boolean> getPlayerExpanded() {
    return mPlayerExpanded;
  }

  public abstract void setPlayToggleOnClickIsPauseAllowed(
      @Nullable LiveData<Boolean> playToggleOnClickIsPauseAllowed);

  @Nullable
  public LiveData<Boolean> getPlayToggleOnClickIsPauseAllowed() {
    return mPlayToggleOnClickIsPauseAllowed;
  }

  public abstract void setSerieEpisodePlayerListener(
      @Nullable SerieEpisodePlayerInteractionListener serieEpisodePlayerListener);

  @Nullable
  public SerieEpisodePlayerInteractionListener getSerieEpisodePlayerListener() {
    return mSerieEpisodePlayerListener;
  }

  public abstract void setExpandableLayout(@Nullable ExpandableLayout expandableLayout);

  @Nullable
  public ExpandableLayout getExpandableLayout() {
    return mExpandableLayout;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the row is added to
   * root, otherwise root supplies only layout parameters.
   */
  @NonNull
  public static PodcastListItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that takes an explicit binding component; the non-deprecated inflate
    // overloads delegate here or to its parentless twin.
    return ViewDataBinding.<PodcastListItemEpisodeBinding>inflateInternal(inflater, R.layout.podcast_list_item_episode, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastListItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row has no layout parameters until a container adds it.
    return ViewDataBinding.<PodcastListItemEpisodeBinding>inflateInternal(inflater, R.layout.podcast_list_item_episode, null, false, component);
  }

  @NonNull
  public static PodcastListItemEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the episode layout; the result of ViewDataBinding.bind for that
    // layout is cast to this type.
    return (PodcastListItemEpisodeBinding)bind(component, view, R.layout.podcast_list_item_episode);
  }
}
