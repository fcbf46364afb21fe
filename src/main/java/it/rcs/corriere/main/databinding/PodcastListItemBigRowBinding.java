/*
 * Declares the binding surface for the big podcast row layout. It holds six final view handles
 * fixed at construction, two bindable variables (the PodcastItem and the click listener), and
 * static factories that inflate that layout or attach to a view built from it. Callers get an
 * instance through inflate or bind, then call setPodcast and setListener. The getters only return
 * the stored fields; the concrete subclass decides how those values reach the views.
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

import com.google.android.material.imageview.ShapeableImageView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastItem;
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener;

public abstract class PodcastListItemBigRowBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImagePodcast;

  @NonNull
  public final CardView cardSubscribersOnly;

  @NonNull
  public final ShapeableImageView imageCornerBackground;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textTitle;

  /**
   * The getters return these fields as last stored, and nothing fills them until setPodcast or
   * setListener runs, so both getters return null on a fresh binding.
   */
  @Bindable
  protected PodcastItem mPodcast;

  @Bindable
  protected PodcastTopicInteractionListener mListener;

  /**
   * Receives the views the subclass has already located and stores each one once; the final fields
   * keep every handle fixed for the binding's life, and the local field count goes straight to
   * ViewDataBinding.
   */
  protected PodcastListItemBigRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImagePodcast, CardView cardSubscribersOnly,
      ShapeableImageView imageCornerBackground, ImageView imagePodcast, TextView textAuthor,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImagePodcast = cardImagePodcast;
    this.cardSubscribersOnly = cardSubscribersOnly;
    this.imageCornerBackground = imageCornerBackground;
    this.imagePodcast = imagePodcast;
    this.textAuthor = textAuthor;
    this.textTitle = textTitle;
  }

  public abstract void setPodcast(@Nullable PodcastItem podcast);

  @Nullable
  public PodcastItem getPodcast() {
    return mPodcast;
  }

  public abstract void setListener(@Nullable PodcastTopicInteractionListener listener);

  @Nullable
  public PodcastTopicInteractionListener getListener() {
    return mListener;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil; attachToRoot follows
   * LayoutInflater rules, so true adds the row to root and false uses root only for layout
   * parameters.
   */
  @NonNull
  public static PodcastListItemBigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller supply the binding component; the other inflate
   * overloads end up here or in its parentless twin.
   */
  @NonNull
  @Deprecated
  public static PodcastListItemBigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastListItemBigRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_big_row, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastListItemBigRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemBigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row has no layout parameters from a container until one
    // adds it.
    return ViewDataBinding.<PodcastListItemBigRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_big_row, null, false, component);
  }

  /**
   * For a view already inflated from the big row layout; uses the default component, like the
   * non-deprecated inflate overloads.
   */
  @NonNull
  public static PodcastListItemBigRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastListItemBigRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PodcastListItemBigRowBinding)bind(component, view, R.layout.podcast_list_item_big_row);
  }
}
