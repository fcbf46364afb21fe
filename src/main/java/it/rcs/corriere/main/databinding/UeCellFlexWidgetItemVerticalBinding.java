/*
 * Wraps the layout ue_cell_flex_widget_item_vertical, a LinearLayout holding an image, a title, a
 * subtitle and an inner LinearLayout, and exposes each one as a typed final field. The inflate
 * overloads inflate the layout and pass it to bind. bind looks up the four children by id and
 * throws on the first one that is missing, so a returned binding never holds a null view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaItemImageView;

public final class UeCellFlexWidgetItemVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PortadillaItemImageView flexWidgetItemImage;

  @NonNull
  public final TextViewCustomFont flexWidgetItemSubtitle;

  @NonNull
  public final TextViewCustomFont flexWidgetItemTitle;

  @NonNull
  public final LinearLayout widgetItemLayout;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private UeCellFlexWidgetItemVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull PortadillaItemImageView flexWidgetItemImage,
      @NonNull TextViewCustomFont flexWidgetItemSubtitle,
      @NonNull TextViewCustomFont flexWidgetItemTitle, @NonNull LinearLayout widgetItemLayout) {
    this.rootView = rootView;
    this.flexWidgetItemImage = flexWidgetItemImage;
    this.flexWidgetItemSubtitle = flexWidgetItemSubtitle;
    this.flexWidgetItemTitle = flexWidgetItemTitle;
    this.widgetItemLayout = widgetItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFlexWidgetItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFlexWidgetItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; the addView below
    // attaches only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_flex_widget_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFlexWidgetItemVerticalBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break carries to the code after the
    // block the id of the view that was not found.
    missingId: {
      id = R.id.flex_widget_item_image;
      PortadillaItemImageView flexWidgetItemImage = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetItemImage == null) {
        break missingId;
      }

      id = R.id.flex_widget_item_subtitle;
      TextViewCustomFont flexWidgetItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetItemSubtitle == null) {
        break missingId;
      }

      id = R.id.flex_widget_item_title;
      TextViewCustomFont flexWidgetItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetItemTitle == null) {
        break missingId;
      }

      // Each lookup assigns its result to a typed local, so a view with this id but another type
      // throws ClassCastException here rather than returning null.
      id = R.id.widget_item_layout;
      LinearLayout widgetItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemLayout == null) {
        break missingId;
      }

      return new UeCellFlexWidgetItemVerticalBinding((LinearLayout) rootView, flexWidgetItemImage,
          flexWidgetItemSubtitle, flexWidgetItemTitle, widgetItemLayout);
    }
    // For example, if the first three views are found but widget_item_layout is not, the message
    // ends with the full resource name for id/widget_item_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
