/*
 * Binds the ue_cell_ficha_image_item layout, a LinearLayout root containing one required
 * ImageView. The inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then run bind, which finds the image by id or throws with its resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellFichaImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticiaDetailFichaCellItemImage;

  private UeCellFichaImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noticiaDetailFichaCellItemImage) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellItemImage = noticiaDetailFichaCellItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFichaImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFichaImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_ficha_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFichaImageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.noticia_detail_ficha_cell_item_image;
      // findChildViewById searches the root's descendants. A null result means the root has no
      // descendant with this id.
      ImageView noticiaDetailFichaCellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellItemImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException even though
      // the image was found.
      return new UeCellFichaImageItemBinding((LinearLayout) rootView, noticiaDetailFichaCellItemImage);
    }
    // The message is built from the id left set by the failing lookup. Here that is always the
    // image id, because it is the only one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
