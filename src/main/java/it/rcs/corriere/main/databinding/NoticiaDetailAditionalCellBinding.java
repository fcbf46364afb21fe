/*
 * Binds the noticia_detail_aditional_cell layout, a LinearLayout root plus an inner LinearLayout
 * with ID noticia_detail_aditional_cell_container. inflate passes the new view to bind, which must
 * find that inner container or throw, so a returned binding always holds both layouts.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class NoticiaDetailAditionalCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailAditionalCellContainer;

  private NoticiaDetailAditionalCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailAditionalCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailAditionalCellContainer = noticiaDetailAditionalCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailAditionalCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailAditionalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached separately so bind gets the
    // layout's own root, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.noticia_detail_aditional_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailAditionalCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noticia_detail_aditional_cell_container;
      // findChildViewById searches the root's children and their descendants, so the container
      // must sit below rootView rather than be the root itself.
      LinearLayout noticiaDetailAditionalCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailAditionalCellContainer == null) {
        break missingId;
      }

      return new NoticiaDetailAditionalCellBinding((LinearLayout) rootView,
          noticiaDetailAditionalCellContainer);
    }
    // id still holds the container ID here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
