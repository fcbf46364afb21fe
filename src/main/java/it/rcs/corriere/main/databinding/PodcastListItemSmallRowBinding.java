/*
 * Gives typed access to the image card, image and title views of the podcast_list_item_small_row
 * layout. It also holds two bindable variables, a PodcastItem and a
 * PodcastTopicInteractionListener. The static inflate and bind factories create it through
 * ViewDataBinding with that layout resource, and a concrete subclass implements the setters that
 * push the variables into the views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastItem;
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener;

public abstract class PodcastListItemSmallRowBinding extends ViewDataBinding {

  /**
   * The constructor assigns these view fields once; being final, they keep the same views for the
   * whole life of the binding.
   */
  public final CardView cardImagePodcast;

  public final ImageView imagePodcast;

  public final TextView textTitle;

  /**
   * Null until the matching setter runs; the getters return the stored field.
   */
  @Bindable
  protected PodcastItem mPodcast;

  @Bindable
  protected PodcastTopicInteractionListener mListener;

  protected PodcastListItemSmallRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardImagePodcast, ImageView imagePodcast, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImagePodcast = cardImagePodcast;
    this.imagePodcast = imagePodcast;
    this.textTitle = textTitle;
  }

  /**
   * A subclass implements this setter; getPodcast returns whatever mPodcast holds.
   */
  public abstract void setPodcast(@Nullable PodcastItem podcast);

  @Nullable
  public PodcastItem getPodcast() {
    return mPodcast;
  }

  public abstract void setListener(
      @Nullable PodcastTopicInteractionListener listener);

  @Nullable
  public PodcastTopicInteractionListener getListener() {
    return mListener;
  }

  /**
   * Delegates to the four-argument form with the default binding component. With attachToRoot
   * false, the caller must add the returned root to a parent.
   */
  @NonNull
  public static PodcastListItemSmallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemSmallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastListItemSmallRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_small_row, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastListItemSmallRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemSmallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view has no container layout
    // parameters yet.
    return ViewDataBinding.<PodcastListItemSmallRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_small_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, again using the default binding component.
   */
  public static PodcastListItemSmallRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodcastListItemSmallRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PodcastListItemSmallRowBinding)bind(component, view, R.layout.podcast_list_item_small_row);
  }
}
