/*
 * Gives typed access to the highlighted item layout. Its RelativeLayout root holds the same six
 * child IDs and view types as the plain item row: category, description, name and price texts, an
 * image, and a price frame. Either inflate overload creates the tree from the app_item_highligh
 * resource and passes it to bind. bind can also be used on a view inflated elsewhere, and it
 * returns only when all six children are present.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class AppItemHighlighBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrecio;

  @NonNull
  public final FrameLayout itemPrecioBlock;

  private AppItemHighlighBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemCategory,
      @NonNull TextView itemDescription, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemPrecio, @NonNull FrameLayout itemPrecioBlock) {
    this.rootView = rootView;
    this.itemCategory = itemCategory;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrecio = itemPrecio;
    this.itemPrecioBlock = itemPrecioBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemHighlighBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which leaves the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemHighlighBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned binding rooted at the
    // layout rather than at parent, while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.app_item_highligh, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemHighlighBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned right before each search, a break leaves it holding the ID that
    // failed. If item_category is missing, no other view is looked up and the message reports
    // item_category.
    missingId: {
      id = R.id.item_category;
      TextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_precio;
      TextView itemPrecio = ViewBindings.findChildViewById(rootView, id);
      if (itemPrecio == null) {
        break missingId;
      }

      id = R.id.item_precio_block;
      FrameLayout itemPrecioBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemPrecioBlock == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new AppItemHighlighBinding((RelativeLayout) rootView, itemCategory, itemDescription,
          itemImage, itemName, itemPrecio, itemPrecioBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
