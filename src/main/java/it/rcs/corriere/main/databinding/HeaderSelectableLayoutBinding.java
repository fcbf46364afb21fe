/*
 * Declares the typed view fields for header_selectable_layout under the data binding library
 * rather than plain view binding. The class is abstract. Each static factory either resolves a
 * default component through DataBindingUtil or takes one explicitly. It then asks ViewDataBinding
 * to inflate or bind R.layout.header_selectable_layout and returns the result as this type.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class HeaderSelectableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The three views are stored as given, with
   * no null checks of their own.
   */
  protected HeaderSelectableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentView, ImageView imageArrow, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.imageArrow = imageArrow;
    this.textTitle = textTitle;
  }

  @NonNull
  public static HeaderSelectableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view binding classes here, attachToRoot is passed through unchanged to
    // inflateInternal rather than forced to false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSelectableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSelectableLayoutBinding>inflateInternal(inflater, R.layout.header_selectable_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSelectableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSelectableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderSelectableLayoutBinding>inflateInternal(inflater, R.layout.header_selectable_layout, null, false, component);
  }

  @NonNull
  public static HeaderSelectableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSelectableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout. A result of any other type
    // throws ClassCastException.
    return (HeaderSelectableLayoutBinding)bind(component, view, R.layout.header_selectable_layout);
  }
}
