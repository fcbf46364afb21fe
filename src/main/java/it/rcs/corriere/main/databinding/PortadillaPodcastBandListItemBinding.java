/*
 * Declares the data-binding contract for a podcast band list item. Five views with ids are exposed
 * as final fields, and three bindable variables (the item model, its front-page position and a
 * click listener) are written through abstract setters that a subclass implements. The static
 * inflate and bind methods create or attach an instance for the portadilla_podcast_band_list_item
 * layout. Each non-deprecated overload delegates to a deprecated one, passing DataBindingUtil's
 * default component. The getters only return the last stored values; updating the views is left to
 * the subclass.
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

import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem;
import it.rcs.corriere.main.R;
import it.rcs.corriere.views.home.viewholder.PodcastBandItemViewHolder;

public abstract class PortadillaPodcastBandListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImagePodcast;

  @NonNull
  public final ShapeableImageView imageCornerBackground;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textTitle;

  /**
   * Not shown in any view. It is read when the card is clicked and handed to the listener as it
   * stands, null included.
   */
  @Bindable
  protected Integer mPortadaHpPosition;

  /**
   * Every text, image and visibility of the item comes from this model. When it is null the
   * subclass treats all its strings as empty.
   */
  @Bindable
  protected NoticiaPodcastBandItem.Item mModel;

  @Bindable
  protected PodcastBandItemViewHolder.OnPodcastBandClickListener mListener;

  /**
   * Stores views the subclass has already resolved. The super call registers the root and the
   * number of observable fields the subclass watches.
   */
  protected PortadillaPodcastBandListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardImagePodcast, ShapeableImageView imageCornerBackground,
      ImageView imagePodcast, TextView textAuthor, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImagePodcast = cardImagePodcast;
    this.imageCornerBackground = imageCornerBackground;
    this.imagePodcast = imagePodcast;
    this.textAuthor = textAuthor;
    this.textTitle = textTitle;
  }

  /**
   * Each abstract setter is expected to store its value in the matching field, which is what the
   * getter below returns.
   */
  public abstract void setPortadaHpPosition(@Nullable Integer PortadaHpPosition);

  @Nullable
  public Integer getPortadaHpPosition() {
    return mPortadaHpPosition;
  }

  public abstract void setModel(@Nullable NoticiaPodcastBandItem.Item Model);

  @Nullable
  public NoticiaPodcastBandItem.Item getModel() {
    return mModel;
  }

  public abstract void setListener(
      @Nullable PodcastBandItemViewHolder.OnPodcastBandClickListener Listener);

  @Nullable
  public PodcastBandItemViewHolder.OnPodcastBandClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static PortadillaPodcastBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was set through DataBindingUtil.setDefaultComponent, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaPodcastBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PortadillaPodcastBandListItemBinding>inflateInternal(inflater, R.layout.portadilla_podcast_band_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PortadillaPodcastBandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaPodcastBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params declared on the root in the XML are not applied.
    return ViewDataBinding.<PortadillaPodcastBandListItemBinding>inflateInternal(inflater, R.layout.portadilla_podcast_band_list_item, null, false, component);
  }

  public static PortadillaPodcastBandListItemBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PortadillaPodcastBandListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one. The
    // cast assumes the returned binding belongs to this type.
    return (PortadillaPodcastBandListItemBinding)bind(component, view, R.layout.portadilla_podcast_band_list_item);
  }
}
