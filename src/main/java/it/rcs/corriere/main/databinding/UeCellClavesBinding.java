/*
 * Binds the ue_cell_claves layout, whose LinearLayout root must contain one LinearLayout child
 * with id noticia_detail_claves_cell_container. inflate inflates the layout and passes the root to
 * bind. bind checks for that child and throws if it is absent.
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

public final class UeCellClavesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailClavesCellContainer;

  private UeCellClavesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailClavesCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailClavesCellContainer = noticiaDetailClavesCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellClavesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellClavesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_claves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellClavesBinding bind(@NonNull View rootView) {
    // With a single required child there is no labelled block: the lookup result is checked
    // directly, and the id constant is used in place of a variable.
    LinearLayout noticiaDetailClavesCellContainer = ViewBindings.findChildViewById(rootView, R.id.noticia_detail_claves_cell_container);
    if (noticiaDetailClavesCellContainer == null) {
      // Builds the message from the resource name of the one required id, so it always names
      // noticia_detail_claves_cell_container.
      String missingId = rootView.getResources().getResourceName(R.id.noticia_detail_claves_cell_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child was found, so a missing child is reported before a
    // root of the wrong type.
    return new UeCellClavesBinding((LinearLayout) rootView, noticiaDetailClavesCellContainer);
  }
}
