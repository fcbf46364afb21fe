/*
 * Exposes typed references to the views of the podcast_list_item_other_episode layout, together
 * with three bindable variables: the episode, its number label and the interaction listener.
 * Instances come from the static inflate or bind factories, which pass the layout resource to
 * ViewDataBinding. PodcastListItemOtherEpisodeBindingImpl supplies the setters and turns the
 * variables into view state when bindings run.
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

import com.google.android.material.imageview.ShapeableImageView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastEpisode;
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener;

/**
 * The class is abstract, so callers depend only on the view fields and the variable accessors; the
 * subclass implements each setter, marks its dirty bit and schedules a rebind.
 */
public abstract class PodcastListItemOtherEpisodeBinding extends ViewDataBinding {

  /**
   * The constructor assigns each view field once, from the bindings array the subclass builds.
   * cardViewImage and layoutButtons are found by id only, while the other views also receive
   * values during binding.
   */
  public final CardView cardViewImage;

  public final ImageView dividerBottom;

  public final ShapeableImageView imageCornerBackground;

  public final ImageView imagePodcast;

  public final LinearLayout layoutButtons;

  public final TextView textAuthor;

  public final TextView textEpisodeNumber;

  public final TextView textTitle;

  /**
   * These fields back the bindable variables and are written through the setters, so the dirty
   * flags stay in step. Each stays null until its setter runs.
   */
  @Bindable
  protected PodcastEpisode mEpisode;

  @Bindable
  protected String mEpisodeNumber;

  @Bindable
  protected PodcastEpisodeInteractionListener mListener;

  protected PodcastListItemOtherEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewImage, ImageView dividerBottom,
      ShapeableImageView imageCornerBackground, ImageView imagePodcast, LinearLayout layoutButtons,
      TextView textAuthor, TextView textEpisodeNumber, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewImage = cardViewImage;
    this.dividerBottom = dividerBottom;
    this.imageCornerBackground = imageCornerBackground;
    this.imagePodcast = imagePodcast;
    this.layoutButtons = layoutButtons;
    this.textAuthor = textAuthor;
    this.textEpisodeNumber = textEpisodeNumber;
    this.textTitle = textTitle;
  }

  /**
   * The value is shown in textEpisodeNumber on the next binding pass, not at the moment it is set.
   */
  public abstract void setEpisodeNumber(@Nullable String episodeNumber);

  @Nullable
  public String getEpisodeNumber() {
    return mEpisodeNumber;
  }

  /**
   * The listener is read when a click happens, so replacing it affects the next click without
   * redrawing any view.
   */
  public abstract void setListener(
      @Nullable PodcastEpisodeInteractionListener listener);

  @Nullable
  public PodcastEpisodeInteractionListener getListener() {
    return mListener;
  }

  public abstract void setEpisode(@Nullable PodcastEpisode episode);

  @Nullable
  public PodcastEpisode getEpisode() {
    return mEpisode;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static PodcastListItemOtherEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemOtherEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for its root, returning the
    // concrete subclass typed as this class.
    return ViewDataBinding.<PodcastListItemOtherEpisodeBinding>inflateInternal(inflater, R.layout.podcast_list_item_other_episode, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no container layout parameters until it is
   * added to one.
   */
  @NonNull
  public static PodcastListItemOtherEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemOtherEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PodcastListItemOtherEpisodeBinding>inflateInternal(inflater, R.layout.podcast_list_item_other_episode, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the layout resource id tells ViewDataBinding
   * which binding to create for it.
   */
  public static PodcastListItemOtherEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodcastListItemOtherEpisodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PodcastListItemOtherEpisodeBinding)bind(component, view, R.layout.podcast_list_item_other_episode);
  }
}
