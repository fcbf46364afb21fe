/*
 * Declares the binding type for big_header_title_layout. It exposes the icon view and holds the
 * bindable title, while setTitle is left to the concrete class that fills in the views. The static
 * inflate and bind methods all resolve to ViewDataBinding.inflateInternal or bind with this layout
 * id, and the overloads without a component pass DataBindingUtil's default component.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class BigHeaderTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Written by the subclass's setTitle; getTitle returns it unchanged, and it is null until set.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   */
  protected BigHeaderTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static BigHeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BigHeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BigHeaderTitleLayoutBinding>inflateInternal(inflater, R.layout.big_header_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BigHeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BigHeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached and its layout params are not resolved
    // against a parent.
    return ViewDataBinding.<BigHeaderTitleLayoutBinding>inflateInternal(inflater, R.layout.big_header_title_layout, null, false, component);
  }

  @NonNull
  public static BigHeaderTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BigHeaderTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from big_header_title_layout.
    return (BigHeaderTitleLayoutBinding)bind(component, view, R.layout.big_header_title_layout);
  }
}
