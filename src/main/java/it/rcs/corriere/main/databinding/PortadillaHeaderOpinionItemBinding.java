/*
 * Binds the views of one inflated opinion header item to typed fields. It follows the same path as
 * the other bindings: inflate builds R.layout.portadilla_header_opinion_item and hands the root to
 * bind, which requires eight ids below the root in a fixed order. If one is missing, bind throws;
 * otherwise it returns an instance whose fields never change.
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

public final class PortadillaHeaderOpinionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final ImageView portadillaItemOpinionAlbumIcon;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final View separatorItemTop;

  /**
   * Here the view under ue_cms_list_item_image is a PortadillaHighlightImageView. In the news
   * header binding the same id is bound as UE169MeasuredImageView, so code shared between the two
   * layouts cannot assume one class for this id.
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
   * Only bind calls this, with views already checked for null. Both separators and both
   * TextViewCustomFont fields share types, so argument order must follow parameter order.
   */
  private PortadillaHeaderOpinionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemOpinionAlbumIcon, @NonNull View separatorItem,
      @NonNull View separatorItemTop, @NonNull PortadillaHighlightImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemOpinionAlbumIcon = portadillaItemOpinionAlbumIcon;
    this.separatorItem = separatorItem;
    this.separatorItemTop = separatorItemTop;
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
  public static PortadillaHeaderOpinionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and the caller attaches it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaHeaderOpinionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attaching happens on the next line when asked, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.portadilla_header_opinion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the eight lookups searches only below rootView, and the first that returns null ends
   * the search.
   */
  @NonNull
  public static PortadillaHeaderOpinionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Falling out of the block by break means id names the first view not found. For example, if
    // separator_item_top is missing, that is the only id reported, whatever follows it.
    missingId: {
      id = R.id.portadilla_item_author_text;
      TextViewCustomFont portadillaItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorText == null) {
        break missingId;
      }

      id = R.id.portadilla_item_opinion_album_icon;
      ImageView portadillaItemOpinionAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemOpinionAlbumIcon == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.separator_item_top;
      View separatorItemTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorItemTop == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new PortadillaHeaderOpinionItemBinding((LinearLayout) rootView,
          portadillaItemAuthorText, portadillaItemOpinionAlbumIcon, separatorItem, separatorItemTop,
          ueCmsListItemImage, ueCmsListItemImageIcon, ueCmsListItemImagenContainer,
          ueCmsListItemTitle);
    }
    // The id becomes its full resource name in package:type/entry form, and that name is appended
    // to the message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
