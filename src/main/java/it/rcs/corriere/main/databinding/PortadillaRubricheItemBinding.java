/*
 * Gives typed access to the rubriche item layout, whose root is a LinearLayout, by finding eleven
 * required child views by id and keeping them in final fields. inflate builds the view tree and
 * passes it to bind. bind checks each id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so any instance it returns holds every view non-null. No data or
 * visibility is set here. getRoot returns the same LinearLayout that bind received.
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

public final class PortadillaRubricheItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont portadillaItemAntetituloText;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final ImageView portadillaItemNoticiaAlbumIcon;

  @NonNull
  public final TextViewCustomFont portadillaItemSummaryText;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final PortadillaItemImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Private, so instances come only from bind, after all eleven lookups have succeeded.
   */
  private PortadillaRubricheItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon,
      @NonNull TextViewCustomFont portadillaItemSummaryText, @NonNull View separatorItem,
      @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
    this.portadillaItemSummaryText = portadillaItemSummaryText;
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
  public static PortadillaRubricheItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaRubricheItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the parent still shapes its layout
    // params. A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.portadilla_rubriche_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PortadillaRubricheItemBinding bind(@NonNull View rootView) {
    // Set before each lookup. On failure it still holds the id that was not found, which the code
    // after the block turns into the message.
    int id;
    // A failed lookup breaks out of this labeled block to the error path. Falling through to the
    // return means all views were found.
    missingId: {
      id = R.id.header_container;
      // findChildViewById searches the root's children rather than the root. The result type is
      // inferred from the variable, so a view of another class under this id throws a
      // ClassCastException instead of the missing-view error.
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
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

      id = R.id.portadilla_item_noticia_album_icon;
      ImageView portadillaItemNoticiaAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemNoticiaAlbumIcon == null) {
        break missingId;
      }

      id = R.id.portadilla_item_summary_text;
      TextViewCustomFont portadillaItemSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemSummaryText == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      // Needs the id's view to be a PortadillaItemImageView, not just any ImageView, for the
      // assignment to succeed.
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

      // Only the first missing id is reported: if both the header container and the title were
      // absent, the error would name the header container.
      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is any other type fails here with a
      // ClassCastException.
      return new PortadillaRubricheItemBinding((LinearLayout) rootView, headerContainer,
          mainContainerView, portadillaItemAntetituloText, portadillaItemAuthorText,
          portadillaItemNoticiaAlbumIcon, portadillaItemSummaryText, separatorItem,
          ueCmsListItemImage, ueCmsListItemImageIcon, ueCmsListItemImagenContainer,
          ueCmsListItemTitle);
    }
    // getResourceName gives the id's package:type/name form for the message and throws
    // Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
