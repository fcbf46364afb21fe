/*
 * Binds the favoritos_opinion_item layout, whose LinearLayout root holds eight required children:
 * text fields, images, an image container and a separator. Callers get an instance either from
 * inflate, which builds the hierarchy, optionally attaches it and then calls bind, or from bind on
 * a view that already has this layout. bind looks up all eight children in a fixed order and
 * throws on the first absent one. A constructed instance never has a null field.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaItemImageView;

@SuppressWarnings("all")
public final class FavoritosOpinionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The LinearLayout cast in bind rejects any other root class with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoritosItemAlbumImage;

  @NonNull
  public final TextViewCustomFont favoritosItemAntetituloText;

  @NonNull
  public final TextViewCustomFont favoritosItemAuthorText;

  /**
   * Typed as PortadillaItemImageView rather than ImageView, so the view under favoritos_item_image
   * must be of that class for bind to succeed.
   */
  @NonNull
  public final PortadillaItemImageView favoritosItemImage;

  /**
   * A FrameLayout looked up by its own id, independently of favoritos_item_image; bind does not
   * check that one view sits inside the other.
   */
  @NonNull
  public final FrameLayout favoritosItemImageContainer;

  @NonNull
  public final ImageView favoritosItemPlayImage;

  @NonNull
  public final TextViewCustomFont favoritosItemTitleText;

  @NonNull
  public final View separatorItem;

  /**
   * Private; bind is the only caller and passes only non-null, already-cast views.
   */
  private FavoritosOpinionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoritosItemAlbumImage,
      @NonNull TextViewCustomFont favoritosItemAntetituloText,
      @NonNull TextViewCustomFont favoritosItemAuthorText,
      @NonNull PortadillaItemImageView favoritosItemImage,
      @NonNull FrameLayout favoritosItemImageContainer, @NonNull ImageView favoritosItemPlayImage,
      @NonNull TextViewCustomFont favoritosItemTitleText, @NonNull View separatorItem) {
    this.rootView = rootView;
    this.favoritosItemAlbumImage = favoritosItemAlbumImage;
    this.favoritosItemAntetituloText = favoritosItemAntetituloText;
    this.favoritosItemAuthorText = favoritosItemAuthorText;
    this.favoritosItemImage = favoritosItemImage;
    this.favoritosItemImageContainer = favoritosItemImageContainer;
    this.favoritosItemPlayImage = favoritosItemPlayImage;
    this.favoritosItemTitleText = favoritosItemTitleText;
    this.separatorItem = separatorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritosOpinionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosOpinionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root; a non-null parent only provides
    // its LayoutParams.
    View root = inflater.inflate(R.layout.favoritos_opinion_item, parent, false);
    // With attachToParent true and a null parent, the next call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order runs from favoritos_item_album_image to separator_item. If favoritos_item_play_image
   * is the only missing view, five lookups succeed before the sixth breaks out.
   */
  @NonNull
  public static FavoritosOpinionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.favoritos_item_album_image;
      ImageView favoritosItemAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemAlbumImage == null) {
        break missingId;
      }

      id = R.id.favoritos_item_antetitulo_text;
      TextViewCustomFont favoritosItemAntetituloText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemAntetituloText == null) {
        break missingId;
      }

      id = R.id.favoritos_item_author_text;
      TextViewCustomFont favoritosItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemAuthorText == null) {
        break missingId;
      }

      id = R.id.favoritos_item_image;
      // findChildViewById is generic, so the result is cast on assignment. A view of another class
      // carrying this id throws ClassCastException here instead of breaking out.
      PortadillaItemImageView favoritosItemImage = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemImage == null) {
        break missingId;
      }

      id = R.id.favoritos_item_image_container;
      FrameLayout favoritosItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemImageContainer == null) {
        break missingId;
      }

      id = R.id.favoritos_item_play_image;
      ImageView favoritosItemPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemPlayImage == null) {
        break missingId;
      }

      id = R.id.favoritos_item_title_text;
      TextViewCustomFont favoritosItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemTitleText == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      // All eight views were found; the LinearLayout cast on the root is the last check before
      // construction.
      return new FavoritosOpinionItemBinding((LinearLayout) rootView, favoritosItemAlbumImage,
          favoritosItemAntetituloText, favoritosItemAuthorText, favoritosItemImage,
          favoritosItemImageContainer, favoritosItemPlayImage, favoritosItemTitleText,
          separatorItem);
    }
    // id still refers to the lookup that failed, so the message names that single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
