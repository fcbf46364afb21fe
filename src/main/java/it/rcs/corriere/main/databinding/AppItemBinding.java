/*
 * Wraps the item row layout in typed fields: a RelativeLayout root holding category, description,
 * name and price texts, an image, and a frame around the price. Inflating and binding share one
 * path, because inflate creates the view tree and hands it to bind. bind checks the six children
 * in declaration order and stops at the first absent one with a NullPointerException naming its
 * resource.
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

public final class AppItemBinding implements ViewBinding {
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

  private AppItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemCategory,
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
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has no container layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done below, so the result
    // stays the inflated root whatever attachToParent says.
    View root = inflater.inflate(R.layout.app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id first, which is how the code after this block knows which
    // view was missing. For example, with item_image absent the checks stop there, item_name is
    // never searched, and the message names item_image.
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

      // The cast requires a RelativeLayout root; any other type throws ClassCastException instead
      // of the missing-view exception.
      return new AppItemBinding((RelativeLayout) rootView, itemCategory, itemDescription, itemImage,
          itemName, itemPrecio, itemPrecioBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
