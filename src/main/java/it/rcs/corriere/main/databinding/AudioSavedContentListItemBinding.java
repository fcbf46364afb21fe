/*
 * Declares the data-binding contract for one saved audio content list row: nine typed views from
 * the layout plus five bindable variables. The variables are an episode model, a listener, a
 * podcast ID, an episode number string and a player image URL. The setters are abstract and the
 * getters only return the protected fields, so assigning and reacting to these variables is left
 * to a concrete subclass. Every public inflate and bind entry point reaches
 * ViewDataBinding.inflateInternal or the inherited bind with the audio_saved_content_list_item
 * layout, and the overloads without a component supply DataBindingUtil's default one.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel;
import it.rcs.corriere.views.audio.view.listeners.SavedContentsListener;

public abstract class AudioSavedContentListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final ImageView imageTogglePlayer;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textEpisodeNumber;

  @NonNull
  public final TextView textTitle;

  /**
   * These are the backing fields for the bindable variables. They read as null until something
   * assigns them, and the getters below return them as they are.
   */
  @Bindable
  protected String mEpisodeNumber;

  @Bindable
  protected String mPodcastId;

  @Bindable
  protected String mPlayerImageUrl;

  @Bindable
  protected AudioSavedContentUIModel mEpisode;

  @Bindable
  protected SavedContentsListener mListener;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The nine view
   * arguments are stored as given, with no null checks.
   */
  protected AudioSavedContentListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewImage, ImageView dividerBottom, ImageView imagePodcast,
      ImageView imageTogglePlayer, LinearLayout layoutButtons, Space spaceBottom,
      TextView textAuthor, TextView textEpisodeNumber, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewImage = cardViewImage;
    this.dividerBottom = dividerBottom;
    this.imagePodcast = imagePodcast;
    this.imageTogglePlayer = imageTogglePlayer;
    this.layoutButtons = layoutButtons;
    this.spaceBottom = spaceBottom;
    this.textAuthor = textAuthor;
    this.textEpisodeNumber = textEpisodeNumber;
    this.textTitle = textTitle;
  }

  public abstract void setEpisodeNumber(@Nullable String episodeNumber);

  @Nullable
  public String getEpisodeNumber() {
    return mEpisodeNumber;
  }

  public abstract void setPodcastId(@Nullable String podcastId);

  @Nullable
  public String getPodcastId() {
    return mPodcastId;
  }

  public abstract void setPlayerImageUrl(@Nullable String playerImageUrl);

  @Nullable
  public String getPlayerImageUrl() {
    return mPlayerImageUrl;
  }

  public abstract void setEpisode(@Nullable AudioSavedContentUIModel episode);

  @Nullable
  public AudioSavedContentUIModel getEpisode() {
    return mEpisode;
  }

  public abstract void setListener(@Nullable SavedContentsListener listener);

  @Nullable
  public SavedContentsListener getListener() {
    return mListener;
  }

  @NonNull
  public static AudioSavedContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This non-deprecated overload supplies DataBindingUtil's default component, so callers need
    // not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioSavedContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, this leaves attachment to inflateInternal, which receives
    // attachToRoot as given.
    return ViewDataBinding.<AudioSavedContentListItemBinding>inflateInternal(inflater, R.layout.audio_saved_content_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AudioSavedContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioSavedContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attachment.
    return ViewDataBinding.<AudioSavedContentListItemBinding>inflateInternal(inflater, R.layout.audio_saved_content_list_item, null, false, component);
  }

  @NonNull
  public static AudioSavedContentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AudioSavedContentListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for this layout, hence the cast to this
    // row's type.
    return (AudioSavedContentListItemBinding)bind(component, view, R.layout.audio_saved_content_list_item);
  }
}
