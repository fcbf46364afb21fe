/*
 * Binds the eight child views of the portadilla_opinion_item layout, including two separators, an
 * image inside its container and the title and author texts. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent by hand, and then call bind. bind looks
 * up each ID below the root in a fixed order. It returns a binding only when all are found;
 * otherwise it throws a NullPointerException with the resource name of the first ID missing.
 * getRoot exposes the root, which must be a LinearLayout.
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

/**
 * A view binding for a layout with id portadilla_opinion_item.
 */
public final class PortadillaOpinionItemBinding implements ViewBinding {
  /**
   * Not found by ID: it is the view handed to bind, cast to LinearLayout.
   */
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

  @NonNull
  public final PortadillaItemImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Private, so every instance comes from bind with all eight views already checked against null.
   */
  private PortadillaOpinionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemOpinionAlbumIcon, @NonNull View separatorItem,
      @NonNull View separatorItemTop, @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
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
  public static PortadillaOpinionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the view stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaOpinionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is left to the step below so bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.portadilla_opinion_item, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaOpinionItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The order of lookups decides which ID is reported. For example, with separator_item and
    // ue_cms_list_item_title both missing, the block breaks at the third lookup and separator_item
    // is named.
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
      PortadillaItemImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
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

      // The cast of rootView happens only after all lookups succeed, so a root of the wrong type
      // with every child present fails here with ClassCastException.
      return new PortadillaOpinionItemBinding((LinearLayout) rootView, portadillaItemAuthorText,
          portadillaItemOpinionAlbumIcon, separatorItem, separatorItemTop, ueCmsListItemImage,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // id holds the ID of the lookup that returned null, because each assignment precedes its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
