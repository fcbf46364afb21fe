/*
 * Binds the views of one inflated news header item, so callers use typed fields instead of looking
 * each view up by id. Either inflate overload builds the view tree from
 * R.layout.portadilla_header_noticia_item and passes its root to bind, which looks up 22 required
 * ids in a fixed order and fails on the first one it cannot find. A successful bind returns an
 * instance whose public fields and getRoot stay fixed for its lifetime, so callers keep it with
 * the view it came from instead of binding again.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was found under the root when bind ran.
 */
public final class PortadillaHeaderNoticiaItemBinding implements ViewBinding {
  /**
   * This is the same object passed to bind. It is typed as LinearLayout because bind casts the
   * root to that type before construction.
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

  /**
   * This field and ueCmsListItemImage2 are separate views under distinct ids and of different
   * classes, so code that sets an image must pick the one it means.
   */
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
  public final TextViewCustomFont ueCmsListItemSubtitle;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Stores the views bind has already checked for null. Many parameters share a type (ImageView
   * appears nine times), so swapping two arguments in bind's call would still compile but put
   * views in the wrong fields; the argument order must match the parameter order.
   */
  private PortadillaHeaderNoticiaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent,
      @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart, @NonNull ImageView labelImage,
      @NonNull TextView labelText, @NonNull LinearLayout mainContainerView,
      @NonNull ImageView playIcon, @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText, @NonNull ImageView portadillaItemFavorite,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull ImageView portadillaItemShare,
      @NonNull LinearLayout relatedContainer, @NonNull View separatorItem,
      @NonNull UE169MeasuredImageView ueCmsListItemImage,
      @NonNull PortadillaHighlightImageView ueCmsListItemImage2,
      @NonNull ConstraintLayout ueCmsListItemImageContainer2,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemSubtitle,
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
    this.ueCmsListItemSubtitle = ueCmsListItemSubtitle;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, which is the view bind received and the view each
    // inflate overload created.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PortadillaHeaderNoticiaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaHeaderNoticiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here. The parent, when given, only supplies layout params, so the
    // root's XML layout attributes are kept without the inflater attaching it.
    View root = inflater.inflate(R.layout.portadilla_header_noticia_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly.
    // The root is added before bind runs, but bind only searches below the root, so the result is
    // the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView.
   * The lookups run in the order of the fields, and the first null stops the search.
   */
  @NonNull
  public static PortadillaHeaderNoticiaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labeled block has two exits. A successful run reaches the return at its end, and any
    // break skips to the throw below with id still holding the failing lookup. For example, if
    // label_container is found but label_content is not, id keeps R.id.label_content and only that
    // id is reported, even if later ids are also absent.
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

      id = R.id.ue_cms_list_item_subtitle;
      TextViewCustomFont ueCmsListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here, after all 22 lookups have passed.
      return new PortadillaHeaderNoticiaItemBinding((LinearLayout) rootView, labelContainer,
          labelContent, labelIcon, labelIconStart, labelImage, labelText, mainContainerView,
          playIcon, portadillaItemAntetituloText, portadillaItemAuthorText, portadillaItemFavorite,
          portadillaItemNoticiaAlbumIcon, portadillaItemShare, relatedContainer, separatorItem,
          ueCmsListItemImage, ueCmsListItemImage2, ueCmsListItemImageContainer2,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemSubtitle,
          ueCmsListItemTitle);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the missing view, as in label_content from the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported as a NullPointerException, so callers cannot tell this
    // failure from another null access by its exception type, only by its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
