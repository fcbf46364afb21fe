/*
 * Declares the view fields and bindable variables for the podcast player preview row, along with
 * the static ways to create it. The inflate overloads inflate
 * R.layout.podcast_player_preview_item, and bind attaches to an existing view of that layout; the
 * overloads without a component use DataBindingUtil's default. Subclasses implement the four
 * abstract setters, and the getters return the protected fields those setters fill. Compared with
 * the full player item it has no episode-change buttons or transcription text, but it does have a
 * preview title.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View fields are final and set once by the constructor, so they stay tied to the single inflated
 * layout.
 */
public abstract class PodcastPlayerPreviewItemBinding extends androidx.databinding.ViewDataBinding {

  public final android.widget.ImageView dividerBottom;
  public final android.widget.ImageView imagePlayToggle;
  public final android.widget.ImageView imageSkipSecondsBack;
  public final android.widget.ImageView imageSkipSecondsNext;
  public final android.widget.LinearLayout layoutPlayer;
  public final android.widget.SeekBar playerSeekbar;
  public final android.widget.TextView textListenPreview;
  public final android.widget.TextView textProgress;
  public final android.widget.TextView textRemaining;
  public final android.widget.TextView textTitlePreview;
  @androidx.databinding.Bindable
  protected it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel mModel;
  @androidx.databinding.Bindable
  protected androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> mPlayerStatus;
  @androidx.databinding.Bindable
  protected androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> mProgressStatus;
  @androidx.databinding.Bindable
  protected it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener mListener;
  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected PodcastPlayerPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView dividerBottom, android.widget.ImageView imagePlayToggle,
        android.widget.ImageView imageSkipSecondsBack, android.widget.ImageView imageSkipSecondsNext,
        android.widget.LinearLayout layoutPlayer, android.widget.SeekBar playerSeekbar,
        android.widget.TextView textListenPreview, android.widget.TextView textProgress,
        android.widget.TextView textRemaining, android.widget.TextView textTitlePreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBottom = dividerBottom;
    this.imagePlayToggle = imagePlayToggle;
    this.imageSkipSecondsBack = imageSkipSecondsBack;
    this.imageSkipSecondsNext = imageSkipSecondsNext;
    this.layoutPlayer = layoutPlayer;
    this.playerSeekbar = playerSeekbar;
    this.textListenPreview = textListenPreview;
    this.textProgress = textProgress;
    this.textRemaining = textRemaining;
    this.textTitlePreview = textTitlePreview;
  }
  public abstract void setModel(@Nullable it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel model);
  @Nullable
  public it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel getModel() {
    return mModel;
  }
  public abstract void setPlayerStatus(@Nullable androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> playerStatus);
  @Nullable
  public androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> getPlayerStatus() {
    return mPlayerStatus;
  }
  public abstract void setProgressStatus(@Nullable androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> progressStatus);
  @Nullable
  public androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> getProgressStatus() {
    return mProgressStatus;
  }
  public abstract void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener listener);
  @Nullable
  public it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener getListener() {
    return mListener;
  }
  @NonNull
  public static PodcastPlayerPreviewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static PodcastPlayerPreviewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the preview layout with the given component and returns the binding typed for it.
    return androidx.databinding.ViewDataBinding.<PodcastPlayerPreviewItemBinding>inflateInternal(inflater, it.rcs.corriere.main.R.layout.podcast_player_preview_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PodcastPlayerPreviewItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static PodcastPlayerPreviewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes no parent and false, so no parent layout params are applied and the caller must
    // attach the root itself.
    return androidx.databinding.ViewDataBinding.<PodcastPlayerPreviewItemBinding>inflateInternal(inflater, it.rcs.corriere.main.R.layout.podcast_player_preview_item, null, false, bindingComponent);
  }
  @NonNull
  public static PodcastPlayerPreviewItemBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static PodcastPlayerPreviewItemBinding bind(@NonNull android.view.View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the base class which binding to build for view, and the result is cast
    // to this type.
    return (PodcastPlayerPreviewItemBinding)bind(bindingComponent, view, it.rcs.corriere.main.R.layout.podcast_player_preview_item);
  }
}
