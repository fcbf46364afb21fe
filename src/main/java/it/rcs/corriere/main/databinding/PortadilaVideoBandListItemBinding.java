/*
 * Declares the data-binding holder for portadila_video_band_list_item: four view references plus
 * three bindable variables, which are a position, a video band item and a click listener. The
 * setters are abstract so that the implementation can mark what changed and schedule a rebind. The
 * getters here only return the last value set. Inflation and binding go through the
 * ViewDataBinding runtime with this layout id and use the default component unless one is given.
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

import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem;
import it.rcs.corriere.main.R;
import it.rcs.corriere.views.home.viewholder.VideoBandItemViewHolder;

public abstract class PortadilaVideoBandListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImagePodcast;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  /**
   * Nullable Integer, so an unset position stays null and is passed to the click listener as null.
   */
  @Bindable
  protected Integer mPortadaHpPosition;

  /**
   * Source of the title text and the image URL when the views are bound.
   */
  @Bindable
  protected NoticiaVideoBandItem.Item mModel;

  /**
   * Read at click time; while it is null, clicks on the item do nothing.
   */
  @Bindable
  protected VideoBandItemViewHolder.OnVideoBandClickListener mListener;

  protected PortadilaVideoBandListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardImagePodcast, ImageView imagePodcast, TextView textTitle,
      ImageView ueCmsListItemImageIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImagePodcast = cardImagePodcast;
    this.imagePodcast = imagePodcast;
    this.textTitle = textTitle;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind instead of
   * touching views directly.
   */
  public abstract void setPortadaHpPosition(@Nullable Integer portadaHpPosition);

  @Nullable
  public Integer getPortadaHpPosition() {
    return mPortadaHpPosition;
  }

  /**
   * A new model is the only variable change that makes executeBindings update the title and image.
   */
  public abstract void setModel(@Nullable NoticiaVideoBandItem.Item model);

  @Nullable
  public NoticiaVideoBandItem.Item getModel() {
    return mModel;
  }

  public abstract void setListener(
      @Nullable VideoBandItemViewHolder.OnVideoBandClickListener listener);

  @Nullable
  public VideoBandItemViewHolder.OnVideoBandClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static PortadilaVideoBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadilaVideoBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PortadilaVideoBandListItemBinding>inflateInternal(inflater, R.layout.portadila_video_band_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PortadilaVideoBandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadilaVideoBandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the result is unattached and gets no layout params from a
    // parent.
    return ViewDataBinding.<PortadilaVideoBandListItemBinding>inflateInternal(inflater, R.layout.portadila_video_band_list_item, null, false, component);
  }

  @NonNull
  public static PortadilaVideoBandListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadilaVideoBandListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime resolves the binding class from the layout id, so the cast is valid only for
    // views from this layout.
    return (PortadilaVideoBandListItemBinding)bind(component, view, R.layout.portadila_video_band_list_item);
  }
}
