/*
 * Wraps the row layout ue_cell_flex_widget_item, a LinearLayout with an image, a title, a subtitle
 * and two separator views, so callers reach those views through typed final fields. Both inflate
 * overloads end in bind, and bind can also be given a view that was inflated elsewhere. bind looks
 * up all five child views by id and builds the object only when each one is found; otherwise it
 * throws, so every instance has all its fields set.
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

public final class UeCellFlexWidgetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PortadillaItemImageView flexWidgetItemImage;

  @NonNull
  public final TextViewCustomFont flexWidgetItemSubtitle;

  @NonNull
  public final TextViewCustomFont flexWidgetItemTitle;

  @NonNull
  public final View flexWidgetSeparatorItem;

  @NonNull
  public final View flexWidgetSeparatorItemTop;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private UeCellFlexWidgetItemBinding(@NonNull LinearLayout rootView,
      @NonNull PortadillaItemImageView flexWidgetItemImage,
      @NonNull TextViewCustomFont flexWidgetItemSubtitle,
      @NonNull TextViewCustomFont flexWidgetItemTitle, @NonNull View flexWidgetSeparatorItem,
      @NonNull View flexWidgetSeparatorItemTop) {
    this.rootView = rootView;
    this.flexWidgetItemImage = flexWidgetItemImage;
    this.flexWidgetItemSubtitle = flexWidgetItemSubtitle;
    this.flexWidgetItemTitle = flexWidgetItemTitle;
    this.flexWidgetSeparatorItem = flexWidgetSeparatorItem;
    this.flexWidgetSeparatorItemTop = flexWidgetSeparatorItemTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFlexWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFlexWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, and attaching
    // is held back; the addView below attaches when asked. Passing attachToParent true with a null
    // parent fails at addView, so that combination needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_flex_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFlexWidgetItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches, so when a break leaves this block, id names
    // the first view that was not found, in the order below.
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

      id = R.id.flex_widget_separator_item;
      View flexWidgetSeparatorItem = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetSeparatorItem == null) {
        break missingId;
      }

      id = R.id.flex_widget_separator_item_top;
      View flexWidgetSeparatorItemTop = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetSeparatorItemTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a LinearLayout.
      return new UeCellFlexWidgetItemBinding((LinearLayout) rootView, flexWidgetItemImage,
          flexWidgetItemSubtitle, flexWidgetItemTitle, flexWidgetSeparatorItem,
          flexWidgetSeparatorItemTop);
    }
    // Turns the int id into its full resource name for the message. For example, if the image and
    // subtitle are found but the title is not, the name ends in id/flex_widget_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
