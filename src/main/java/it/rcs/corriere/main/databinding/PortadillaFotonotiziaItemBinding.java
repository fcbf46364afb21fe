/*
 * Binds the views of the portadilla_fotonotizia_item layout, whose root is a RelativeLayout, to
 * typed final fields for the title, pre-title, author, favourite and album icons, image and
 * related-item container. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each child by id in a fixed order and builds the binding through the private
 * constructor only when every child is present. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaFotonotiziaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont portadillaItemAntetituloText;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final ImageView portadillaItemFavorite;

  @NonNull
  public final ImageView portadillaItemNoticiaAlbumIcon;

  @NonNull
  public final LinearLayout relatedContainer;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final ImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Only stores its arguments. Non-null is guaranteed by the checks in bind, which is the sole
   * caller.
   */
  private PortadillaFotonotiziaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemFavorite,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull LinearLayout relatedContainer,
      @NonNull View separatorItem, @NonNull ImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
    this.relatedContainer = relatedContainer;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaFotonotiziaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaFotonotiziaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params, and adding is done explicitly
    // below. If attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.portadilla_fotonotizia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaFotonotiziaItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it names the view that was not found, for
    // example R.id.portadilla_item_favorite when that icon is absent.
    int id;
    missingId: {
      id = R.id.main_container_view;
      // A lookup that returns null breaks out of the labeled block and goes to the throw. A view
      // found under this id whose class cannot be assigned to LinearLayout throws a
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

      id = R.id.portadilla_item_noticia_album_icon;
      ImageView portadillaItemNoticiaAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemNoticiaAlbumIcon == null) {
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
      ImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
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

      // The RelativeLayout cast happens only here, after all 11 child lookups. A root of another
      // type with every child present therefore fails with a ClassCastException at this point, not
      // with the missing-view error.
      return new PortadillaFotonotiziaItemBinding((RelativeLayout) rootView, mainContainerView,
          portadillaItemAntetituloText, portadillaItemAuthorText, portadillaItemFavorite,
          portadillaItemNoticiaAlbumIcon, relatedContainer, separatorItem, ueCmsListItemImage,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // The resource name gives the readable id, such as ue_cms_list_item_title, in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
