/*
 * Gives typed access to the sixteen id-bound views of the portadilla_album_item layout under its
 * LinearLayout root. They include the label parts, two TextViewCustomFont texts, the favorite and
 * album icons, a related container, a separator, and the image with its container and the title.
 * inflate inflates the layout detached, optionally attaches it to the parent, and delegates to
 * bind. bind resolves each child by id in a fixed order and either returns a complete holder or
 * throws, naming the first id it did not find. Only bind calls the private constructor, so every
 * field of an instance is non-null.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaItemImageView;

public final class PortadillaAlbumItemBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final ConstraintLayout labelContent;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final ImageView labelIconStart;

  @NonNull
  public final ImageView labelImage;

  @NonNull
  public final TextView labelText;

  /**
   * Found by a search among the root's children, so it is a different view from rootView even
   * though both are LinearLayouts.
   */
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

  /**
   * Typed as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View separatorItem;

  /**
   * A project widget; the layout must declare this class or a subclass, or the assignment after
   * the generic lookup throws ClassCastException.
   */
  @NonNull
  public final PortadillaItemImageView ueCmsListItemImage;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Private: instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PortadillaAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent,
      @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart,
      @NonNull ImageView labelImage, @NonNull TextView labelText,
      @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemFavorite,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull LinearLayout relatedContainer,
      @NonNull View separatorItem, @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelContent = labelContent;
    this.labelIcon = labelIcon;
    this.labelIconStart = labelIconStart;
    this.labelImage = labelImage;
    this.labelText = labelText;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
    this.relatedContainer = relatedContainer;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately; with attachToParent true the parent must
    // be non-null, and the root is added as its last child.
    View root = inflater.inflate(R.layout.portadilla_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaAlbumItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labelled block used as a jump target: a failed lookup breaks out to the error path with id
    // set to that view's id, while full success returns from inside the block.
    missingId: {
      id = R.id.label_container;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.label_content;
      ConstraintLayout labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both label_icon and label_icon_start were absent,
      // the error would name label_icon.
      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.label_icon_start;
      ImageView labelIconStart = ViewBindings.findChildViewById(rootView, id);
      if (labelIconStart == null) {
        break missingId;
      }

      id = R.id.label_image;
      ImageView labelImage = ViewBindings.findChildViewById(rootView, id);
      if (labelImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.main_container_view;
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
      // Example: if only separator_item is absent, the twelve lookups before it succeed and the
      // exception names separator_item.
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      PortadillaItemImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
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

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all sixteen lookups have succeeded.
      return new PortadillaAlbumItemBinding((LinearLayout) rootView, labelContainer, labelContent,
          labelIcon, labelIconStart, labelImage, labelText, mainContainerView,
          portadillaItemAntetituloText, portadillaItemAuthorText, portadillaItemFavorite,
          portadillaItemNoticiaAlbumIcon, relatedContainer, separatorItem, ueCmsListItemImage,
          ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // getResourceName returns the full package:type/entry name, which goes into the message; it
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
