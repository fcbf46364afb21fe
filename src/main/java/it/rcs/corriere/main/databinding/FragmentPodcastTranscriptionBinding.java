/*
 * Declares typed view handles and bindable values for the fragment_podcast_transcription layout,
 * and leaves the setters abstract for a subclass that stores each value and refreshes the views.
 * Callers get an instance from an inflate overload, which inflates the layout, or from bind, which
 * attaches to a view that is already inflated. Every path ends in the ViewDataBinding helpers with
 * the same layout id. After creation the caller sets title, author, transcription and listener,
 * and each getter returns whatever its setter last stored.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.view.detail.dialog.PodcastTranscriptionBottomDialogFragment;

public abstract class FragmentPodcastTranscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundPlain;

  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textPodcastTitle;

  @NonNull
  public final TextView textTranscriptionTitle;

  /**
   * These bindable fields back the getters below. They stay null until the matching setter runs,
   * because the constructor never assigns them.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mAuthor;

  @Bindable
  protected String mTranscription;

  @Bindable
  protected PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener mListener;

  protected FragmentPodcastTranscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundGradient, ImageView backgroundPlain,
      ImageView imageArrowDown, TextView textAuthor, TextView textClose, TextView textPodcastTitle,
      TextView textTranscriptionTitle) {
    // _localFieldCount is the number of observable objects the concrete subclass tracks, passed
    // through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundGradient = backgroundGradient;
    this.backgroundPlain = backgroundPlain;
    this.imageArrowDown = imageArrowDown;
    this.textAuthor = textAuthor;
    this.textClose = textClose;
    this.textPodcastTitle = textPodcastTitle;
    this.textTranscriptionTitle = textTranscriptionTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setAuthor(@Nullable String author);

  @Nullable
  public String getAuthor() {
    return mAuthor;
  }

  public abstract void setTranscription(@Nullable String transcription);

  @Nullable
  public String getTranscription() {
    return mTranscription;
  }

  public abstract void setListener(@Nullable PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener listener);

  @Nullable
  public PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentPodcastTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been
    // installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastTranscriptionBinding>inflateInternal(inflater, R.layout.fragment_podcast_transcription, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastTranscriptionBinding>inflateInternal(inflater, R.layout.fragment_podcast_transcription, null, false, component);
  }

  /**
   * Wraps an existing view hierarchy instead of inflating a new one. The view must come from
   * fragment_podcast_transcription, the layout id passed below.
   */
  public static FragmentPodcastTranscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastTranscriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPodcastTranscriptionBinding)bind(component, view, R.layout.fragment_podcast_transcription);
  }
}
