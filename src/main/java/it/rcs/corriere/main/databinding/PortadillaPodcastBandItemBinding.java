/*
 * Declares the data-binding contract for the portadilla_podcast_band_item layout. It holds final
 * references to the icon, the title row, the recycler and the two text views, plus the bindable
 * NoticiaPodcastBandItem model. Every inflate and bind overload resolves to ViewDataBinding with
 * this layout and, unless one is given, the default binding component from DataBindingUtil.
 * setModel is abstract; PortadillaPodcastBandItemBindingImpl supplies it.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem;
import it.rcs.corriere.main.R;

public abstract class PortadillaPodcastBandItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ic;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read through getModel; it is written only by the subclass's setModel, and stays null until
   * that is called.
   */
  @Bindable
  protected NoticiaPodcastBandItem mModel;

  protected PortadillaPodcastBandItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ic, LinearLayout llTitle, RecyclerView recycler,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ic = ic;
    this.llTitle = llTitle;
    this.recycler = recycler;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and schedule a rebind so the title and subtitle follow it.
   */
  public abstract void setModel(@Nullable NoticiaPodcastBandItem Model);

  @Nullable
  public NoticiaPodcastBandItem getModel() {
    return mModel;
  }

  @NonNull
  public static PortadillaPodcastBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaPodcastBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout and returns its binding, typed here by
    // the explicit type argument.
    return ViewDataBinding.<PortadillaPodcastBandItemBinding>inflateInternal(inflater, R.layout.portadilla_podcast_band_item, root, attachToRoot, component);
  }

  @NonNull
  public static PortadillaPodcastBandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaPodcastBandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the root is not attached to anything.
    return ViewDataBinding.<PortadillaPodcastBandItemBinding>inflateInternal(inflater, R.layout.portadilla_podcast_band_item, null, false, component);
  }

  public static PortadillaPodcastBandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PortadillaPodcastBandItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding created for this layout ID.
    return (PortadillaPodcastBandItemBinding)bind(component, view, R.layout.portadilla_podcast_band_item);
  }
}
