/*
 * Gives typed access to the opinion item layout, whose root is a LinearLayout, by finding eight
 * required child views by id and keeping them in final fields. inflate builds the view tree and
 * hands it to bind. bind checks each id in a fixed order and throws on the first one it cannot
 * find, so every instance it returns holds all eight views non-null. No data is set on the views
 * here. getRoot returns the LinearLayout given to bind.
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

public final class PortadillaPortadaOpinionItemBinding implements ViewBinding {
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
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private PortadillaPortadaOpinionItemBinding(@NonNull LinearLayout rootView,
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
  public static PortadillaPortadaOpinionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaPortadaOpinionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attaching, then added by hand, so the parent still
    // supplies layout params during inflation. A true attachToParent needs a non-null parent,
    // otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.portadilla_portada_opinion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so a lookup failure throws with the view already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PortadillaPortadaOpinionItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails it is left at the missing id, which the
    // error path reads after the block.
    int id;
    // Each failed lookup breaks out of the labeled block to the error path, so reaching the return
    // means every view was found.
    missingId: {
      id = R.id.portadilla_item_author_text;
      // findChildViewById searches the root's children, not the root itself. The result type comes
      // from the variable, so a view of another type under this id fails with a ClassCastException
      // rather than this block's error.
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

      // Lookups stop at the first missing view: if both the image and the title were absent, only
      // the image id would be reported.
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

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException.
      return new PortadillaPortadaOpinionItemBinding((LinearLayout) rootView,
          portadillaItemAuthorText, portadillaItemOpinionAlbumIcon, separatorItem,
          separatorItemTop, ueCmsListItemImage, ueCmsListItemImageIcon,
          ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
