/*
 * Binds the views of the portadilla_header_album_item layout, whose root is a LinearLayout, to
 * typed final fields for the title, pre-title, author, favourite icon, image, image container and
 * related-item container. Either inflate overload inflates the layout and hands the root to bind.
 * bind resolves each required child by id in a fixed order and calls the private constructor only
 * when all are found. Otherwise it throws a NullPointerException that names the first missing id.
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
import it.rcs.corriere.utils.widgets.PortadillaHighlightImageView;

public final class PortadillaHeaderAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont portadillaItemAntetituloText;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final ImageView portadillaItemFavorite;

  @NonNull
  public final LinearLayout relatedContainer;

  @NonNull
  public final View separatorItem;

  /**
   * Typed as PortadillaHighlightImageView, not a plain ImageView, so the view under
   * ue_cms_list_item_image in this layout must be that class for bind to succeed.
   */
  @NonNull
  public final PortadillaHighlightImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Only stores its arguments. bind has already checked every value against null before calling
   * it.
   */
  private PortadillaHeaderAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemFavorite, @NonNull LinearLayout relatedContainer,
      @NonNull View separatorItem, @NonNull PortadillaHighlightImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.relatedContainer = relatedContainer;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaHeaderAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and its layout params are
    // not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaHeaderAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the add below
    // is done by hand. attachToParent true with a null parent throws a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.portadilla_header_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaHeaderAlbumItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break this value identifies the missing
    // view for the message. For example, a layout lacking related_container leaves id equal to
    // R.id.related_container.
    int id;
    missingId: {
      id = R.id.main_container_view;
      // A null result breaks to the throw. An incompatible view class under this id gives a
      // ClassCastException instead.
      LinearLayout mainContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerView == null) {
        break missingId;
      }

      id = R.id.portadilla_item_antetitulo_text;
      TextViewCustomFont portadillaItemAntetituloText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAntetituloText == null) {
        break missingId;
      }

      id = R.id.portadilla_item_author_text;
      TextViewCustomFont portadillaItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorText == null) {
        break missingId;
      }

      id = R.id.portadilla_item_favorite;
      ImageView portadillaItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemFavorite == null) {
        break missingId;
      }

      id = R.id.related_container;
      LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContainer == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      // The found view must be assignable to PortadillaHighlightImageView; a plain ImageView under
      // this id throws a ClassCastException here rather than breaking.
      PortadillaHighlightImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image_icon;
      ImageView ueCmsListItemImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImageIcon == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_imagen_container;
      FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImagenContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // Runs only once all ten lookups succeed. The root cast to LinearLayout is made here, so a
      // root of another type fails with a ClassCastException only at this step.
      return new PortadillaHeaderAlbumItemBinding((LinearLayout) rootView, mainContainerView,
          portadillaItemAntetituloText, portadillaItemAuthorText, portadillaItemFavorite,
          relatedContainer, separatorItem, ueCmsListItemImage, ueCmsListItemImageIcon,
          ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // Converts the failing integer id to its resource name for the exception text, so a missing
    // ue_cms_list_item_title is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
