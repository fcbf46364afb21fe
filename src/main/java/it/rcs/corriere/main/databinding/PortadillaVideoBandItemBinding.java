/*
 * Declares the typed views and the bindable video band item for the portadilla_video_band_item
 * layout under the data binding library: a label, an image and a RecyclerView. Every inflate and
 * bind overload ends in ViewDataBinding and returns the concrete binding cast to this type. Where
 * no component is given, the default component is filled in. Setting the item through setModel
 * lets the subclass update the label and image.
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
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem;
import it.rcs.corriere.main.R;

public abstract class PortadillaVideoBandItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView corriereTvLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Item last given to setModel and read by the subclass when bindings execute; null until set.
   */
  @Bindable
  protected NoticiaVideoBandItem mModel;

  /**
   * The subclass passes 0 observable fields and the three views it found by tag or id.
   */
  protected PortadillaVideoBandItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView corriereTvLabel, ImageView imageView,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corriereTvLabel = corriereTvLabel;
    this.imageView = imageView;
    this.recycler = recycler;
  }

  public abstract void setModel(@Nullable NoticiaVideoBandItem model);

  @Nullable
  public NoticiaVideoBandItem getModel() {
    return mModel;
  }

  @NonNull
  public static PortadillaVideoBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVideoBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding library with this layout id; the library attaches to root
    // only when attachToRoot is true.
    return ViewDataBinding.<PortadillaVideoBandItemBinding>inflateInternal(inflater, R.layout.portadilla_video_band_item, root, attachToRoot, component);
  }

  @NonNull
  public static PortadillaVideoBandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVideoBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PortadillaVideoBandItemBinding>inflateInternal(inflater, R.layout.portadilla_video_band_item, null, false, component);
  }

  @NonNull
  public static PortadillaVideoBandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVideoBandItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from portadilla_video_band_item.
    return (PortadillaVideoBandItemBinding)bind(component, view, R.layout.portadilla_video_band_item);
  }
}
