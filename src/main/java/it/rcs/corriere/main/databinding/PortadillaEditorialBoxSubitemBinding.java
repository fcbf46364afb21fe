/*
 * Binds the portadilla_editorial_box_subitem layout, the largest of these item bindings. Under a
 * LinearLayout root it exposes twenty-one views: a label area with text, image and two icons, a
 * main container, play, favorite, share and album icons, custom-font texts, a related-items
 * container, a separator, and two image blocks, one a UE169MeasuredImageView and one a
 * PortadillaHighlightImageView. inflate builds the tree and passes it to bind. bind looks up every
 * child by id in a fixed order and creates the binding only when all are present. Every field is
 * therefore non-null once a binding exists, and code using it can touch any view without checks.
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

import com.ue.projects.framework.ueviews.images.UE169MeasuredImageView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaHighlightImageView;

public final class PortadillaEditorialBoxSubitemBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextViewCustomFont portadillaItemAntetituloText;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final ImageView portadillaItemFavorite;

  @NonNull
  public final ImageView portadillaItemNoticiaAlbumIcon;

  @NonNull
  public final ImageView portadillaItemShare;

  @NonNull
  public final LinearLayout relatedContainer;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final UE169MeasuredImageView ueCmsListItemImage;

  @NonNull
  public final PortadillaHighlightImageView ueCmsListItemImage2;

  @NonNull
  public final ConstraintLayout ueCmsListItemImageContainer2;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Private, so bind is the only place that builds an instance and it guarantees every argument is
   * non-null. The argument order must match the call at the end of bind exactly, since many
   * neighbouring parameters share a type such as ImageView and a swap would still compile.
   */
  private PortadillaEditorialBoxSubitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent,
      @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart,
      @NonNull ImageView labelImage, @NonNull TextView labelText,
      @NonNull LinearLayout mainContainerView, @NonNull ImageView playIcon,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemFavorite,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull ImageView portadillaItemShare,
      @NonNull LinearLayout relatedContainer, @NonNull View separatorItem,
      @NonNull UE169MeasuredImageView ueCmsListItemImage,
      @NonNull PortadillaHighlightImageView ueCmsListItemImage2,
      @NonNull ConstraintLayout ueCmsListItemImageContainer2,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelContent = labelContent;
    this.labelIcon = labelIcon;
    this.labelIconStart = labelIconStart;
    this.labelImage = labelImage;
    this.labelText = labelText;
    this.mainContainerView = mainContainerView;
    this.playIcon = playIcon;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
    this.portadillaItemShare = portadillaItemShare;
    this.relatedContainer = relatedContainer;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImage2 = ueCmsListItemImage2;
    this.ueCmsListItemImageContainer2 = ueCmsListItemImageContainer2;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  /**
   * Returns the LinearLayout root that holds every bound child; this is the view a caller adds to
   * a list or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither uses nor attaches a parent, so the root gets no parent layout
   * params at inflation time.
   */
  @NonNull
  public static PortadillaEditorialBoxSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaEditorialBoxSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is done by hand below so the
    // returned root is always the subitem itself rather than the parent.
    View root = inflater.inflate(R.layout.portadilla_editorial_box_subitem, parent, false);
    // If attachToParent is true while parent is null, addView throws before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view that was inflated elsewhere, as long as it was built from
   * this layout or one with the same ids and types.
   */
  @NonNull
  public static PortadillaEditorialBoxSubitemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break from this labelled block carries the
    // failing id to the error code after it. The twenty-one lookups run in this order and stop at
    // the first absent view, so one run reports only one missing id even when several are missing.
    missingId: {
      id = R.id.label_container;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id. A view of a different type throws ClassCastException at this
      // assignment instead of breaking.
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.label_content;
      ConstraintLayout labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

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

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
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

      id = R.id.portadilla_item_share;
      ImageView portadillaItemShare = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemShare == null) {
        break missingId;
      }

      id = R.id.related_container;
      LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContainer == null) {
        break missingId;
      }

      id = R.id.separator_item;
      // separatorItem is declared as a plain View, so any view type carrying this id passes.
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      UE169MeasuredImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image_2;
      // This lookup requires the custom PortadillaHighlightImageView, while the first image uses
      // UE169MeasuredImageView, so the two image slots cannot be swapped in the layout.
      PortadillaHighlightImageView ueCmsListItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage2 == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image_container_2;
      ConstraintLayout ueCmsListItemImageContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImageContainer2 == null) {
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

      // Reached only when every lookup above returned a view. The root cast throws
      // ClassCastException unless the layout's root is a LinearLayout.
      return new PortadillaEditorialBoxSubitemBinding((LinearLayout) rootView, labelContainer,
          labelContent, labelIcon, labelIconStart, labelImage, labelText, mainContainerView,
          playIcon, portadillaItemAntetituloText, portadillaItemAuthorText, portadillaItemFavorite,
          portadillaItemNoticiaAlbumIcon, portadillaItemShare, relatedContainer, separatorItem,
          ueCmsListItemImage, ueCmsListItemImage2, ueCmsListItemImageContainer2,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name, so the error states
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so a mismatched layout fails at
    // bind time instead of at the first use of a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
