/*
 * Holds typed references to the views of the portadilla_noticia_item_podcast layout so callers can
 * reach them without their own lookups. Both inflate overloads end in bind. bind walks a fixed
 * list of IDs below the root, stops at the first one it cannot find and throws a
 * NullPointerException naming that ID. Only when every lookup succeeds does it call the private
 * constructor. The root must be a LinearLayout, and it is stored twice: privately as the value of
 * getRoot and publicly as itemPodcastRoot. The bound references are final and never change after
 * construction.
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

public final class PortadillaNoticiaItemPodcastBinding implements ViewBinding {
  /**
   * Same object as itemPodcastRoot; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by ID: bind takes it straight from the root view after a cast, so it is the layout's
   * outermost LinearLayout rather than a child.
   */
  @NonNull
  public final LinearLayout itemPodcastRoot;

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
  public final ImageView portadillaItemShare;

  @NonNull
  public final TextViewCustomFont portadillaItemSummaryText;

  @NonNull
  public final LinearLayout relatedContainer;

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
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private PortadillaNoticiaItemPodcastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPodcastRoot, @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull ImageView portadillaItemFavorite,
      @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull ImageView portadillaItemShare,
      @NonNull TextViewCustomFont portadillaItemSummaryText,
      @NonNull LinearLayout relatedContainer, @NonNull View separatorItem,
      @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.itemPodcastRoot = itemPodcastRoot;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
    this.portadillaItemShare = portadillaItemShare;
    this.portadillaItemSummaryText = portadillaItemSummaryText;
    this.relatedContainer = relatedContainer;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  /**
   * Returns the inflated top view, which the caller must attach itself when the binding was made
   * without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
   * against, and the view is left unattached.
   */
  @NonNull
  public static PortadillaNoticiaItemPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaNoticiaItemPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attaching is
    // done by hand below so that bind always receives the inflated root, since inflating with
    // attach set to true returns the parent instead.
    View root = inflater.inflate(R.layout.portadilla_noticia_item_podcast, parent, false);
    // attachToParent set to true with a null parent fails at addView, so the two must be given
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order. For example, if portadilla_item_author_text were absent,
   * the first two lookups succeed, and the third breaks out of the block with id still holding
   * that ID, so the exception names it.
   */
  @NonNull
  public static PortadillaNoticiaItemPodcastBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout itemPodcastRoot = (LinearLayout) rootView;

      id = R.id.main_container_view;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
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

      id = R.id.portadilla_item_share;
      ImageView portadillaItemShare = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemShare == null) {
        break missingId;
      }

      id = R.id.portadilla_item_summary_text;
      TextViewCustomFont portadillaItemSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemSummaryText == null) {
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

      // Reached only when all thirteen lookups found a view. The root is cast again for the first
      // argument, giving the same object as itemPodcastRoot.
      return new PortadillaNoticiaItemPodcastBinding((LinearLayout) rootView, itemPodcastRoot,
          mainContainerView, portadillaItemAntetituloText, portadillaItemAuthorText,
          portadillaItemFavorite, portadillaItemNoticiaAlbumIcon, portadillaItemShare,
          portadillaItemSummaryText, relatedContainer, separatorItem, ueCmsListItemImage,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // Only reachable through a break, so id holds the first ID not found. getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
