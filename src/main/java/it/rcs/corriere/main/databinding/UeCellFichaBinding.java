/*
 * Gives typed access to the ue_cell_ficha layout: its LinearLayout root plus one LinearLayout
 * child found by id. Both inflate overloads end in bind, so inflating a new view and binding an
 * existing one share the same check for the child.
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

public final class UeCellFichaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailFichaCellContainer;

  private UeCellFichaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailFichaCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellContainer = noticiaDetailFichaCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFichaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFichaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root. With true the inflater would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.ue_cell_ficha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFichaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.noticia_detail_ficha_cell_container;
      LinearLayout noticiaDetailFichaCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellContainer == null) {
        break missingId;
      }

      // This is reached only when the child was found. A missing child breaks out to the throw
      // below.
      return new UeCellFichaBinding((LinearLayout) rootView, noticiaDetailFichaCellContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
