/*
 * Binds an album cell rooted in a RelativeLayout with an index label, author, description and
 * title text views, an image, a share image and a container for author and share. Each inflate
 * overload creates the cell without attaching it, adds it to the parent only on request, and
 * delegates to bind. bind resolves all seven children by ID in a fixed order and stops at the
 * first one that is missing. Once bind succeeds, every public field holds a view from the returned
 * root, and getRoot gives that RelativeLayout.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView indexFoto;

  @NonNull
  public final TextView ueAlbumAuthorItem;

  /**
   * The lookup in bind types this as a LinearLayout; the bind code itself does not show whether
   * ueAlbumShare sits inside it.
   */
  @NonNull
  public final LinearLayout ueAlbumAutorShareContainer;

  @NonNull
  public final TextView ueAlbumDescripcionItem;

  @NonNull
  public final ImageView ueAlbumImageItem;

  @NonNull
  public final ImageView ueAlbumShare;

  @NonNull
  public final TextView ueAlbumTitleItem;

  private UeCellAlbumBinding(@NonNull RelativeLayout rootView, @NonNull TextView indexFoto,
      @NonNull TextView ueAlbumAuthorItem, @NonNull LinearLayout ueAlbumAutorShareContainer,
      @NonNull TextView ueAlbumDescripcionItem, @NonNull ImageView ueAlbumImageItem,
      @NonNull ImageView ueAlbumShare, @NonNull TextView ueAlbumTitleItem) {
    this.rootView = rootView;
    this.indexFoto = indexFoto;
    this.ueAlbumAuthorItem = ueAlbumAuthorItem;
    this.ueAlbumAutorShareContainer = ueAlbumAutorShareContainer;
    this.ueAlbumDescripcionItem = ueAlbumDescripcionItem;
    this.ueAlbumImageItem = ueAlbumImageItem;
    this.ueAlbumShare = ueAlbumShare;
    this.ueAlbumTitleItem = ueAlbumTitleItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived LayoutParams and no attachment; the caller adds the cell
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the cell root rather than the parent, and
    // that root is what bind receives.
    View root = inflater.inflate(R.layout.ue_cell_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellAlbumBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported.
    int id;
    // Seven lookups share one exit: each null breaks out with id already set, so only the first
    // missing view of the sequence is ever reported.
    missingId: {
      // index_foto comes first, so if it is missing the exception names it even when the other six
      // are missing too.
      id = R.id.index_foto;
      TextView indexFoto = ViewBindings.findChildViewById(rootView, id);
      if (indexFoto == null) {
        break missingId;
      }

      id = R.id.ue_album_author_item;
      TextView ueAlbumAuthorItem = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumAuthorItem == null) {
        break missingId;
      }

      id = R.id.ue_album_autor_share_container;
      LinearLayout ueAlbumAutorShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumAutorShareContainer == null) {
        break missingId;
      }

      id = R.id.ue_album_descripcion_item;
      TextView ueAlbumDescripcionItem = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumDescripcionItem == null) {
        break missingId;
      }

      id = R.id.ue_album_image_item;
      ImageView ueAlbumImageItem = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumImageItem == null) {
        break missingId;
      }

      id = R.id.ue_album_share;
      ImageView ueAlbumShare = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumShare == null) {
        break missingId;
      }

      id = R.id.ue_album_title_item;
      TextView ueAlbumTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (ueAlbumTitleItem == null) {
        break missingId;
      }

      // The cast applies to the root alone; if the root is not a RelativeLayout, this line throws
      // ClassCastException after all the lookups have passed.
      return new UeCellAlbumBinding((RelativeLayout) rootView, indexFoto, ueAlbumAuthorItem,
          ueAlbumAutorShareContainer, ueAlbumDescripcionItem, ueAlbumImageItem, ueAlbumShare,
          ueAlbumTitleItem);
    }
    // This line is reached only through a break, so id is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
