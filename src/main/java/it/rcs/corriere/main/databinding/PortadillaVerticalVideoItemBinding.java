/*
 * Declares the typed view references and the bindable news item for the vertical video card
 * layout, portadilla_vertical_video_item, used with the data binding library. Every static inflate
 * and bind overload goes through ViewDataBinding, which creates the concrete binding for that
 * layout and returns it cast to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Callers get the six views as final fields and hand the
 * item to setModel, which the subclass implements.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.main.R;

public abstract class PortadillaVerticalVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gradientGuideline;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final View titleGradient;

  @NonNull
  public final ImageView videoCoverImage;

  @NonNull
  public final TextView videoTitle;

  /**
   * Holds the item last passed to setModel; the subclass writes it and getModel reads it back,
   * null until set.
   */
  @Bindable
  protected CorriereNoticiaItem mModel;

  /**
   * Receives views already located by the subclass, which passes 0 as the count of observable
   * fields the binding tracks; the count goes on to ViewDataBinding.
   */
  protected PortadillaVerticalVideoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gradientGuideline, ImageView playButton, View separatorItem,
      View titleGradient, ImageView videoCoverImage, TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradientGuideline = gradientGuideline;
    this.playButton = playButton;
    this.separatorItem = separatorItem;
    this.titleGradient = titleGradient;
    this.videoCoverImage = videoCoverImage;
    this.videoTitle = videoTitle;
  }

  public abstract void setModel(@Nullable CorriereNoticiaItem model);

  @Nullable
  public CorriereNoticiaItem getModel() {
    return mModel;
  }

  @NonNull
  public static PortadillaVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the data binding library. It attaches to root only when
    // attachToRoot is true and returns the binding created for this layout id.
    return ViewDataBinding.<PortadillaVerticalVideoItemBinding>inflateInternal(inflater, R.layout.portadilla_vertical_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static PortadillaVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PortadillaVerticalVideoItemBinding>inflateInternal(inflater, R.layout.portadilla_vertical_video_item, null, false, component);
  }

  @NonNull
  public static PortadillaVerticalVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortadillaVerticalVideoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view; the cast assumes the view was inflated from
    // portadilla_vertical_video_item.
    return (PortadillaVerticalVideoItemBinding)bind(component, view, R.layout.portadilla_vertical_video_item);
  }
}
