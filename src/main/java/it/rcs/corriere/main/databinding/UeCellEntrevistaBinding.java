/*
 * Holds typed references into the ue_cell_entrevista layout: a LinearLayout root and one required
 * LinearLayout child. The inflate overloads create the layout and delegate to bind, which looks
 * the child up by id and refuses to build a binding if it is absent.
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

public final class UeCellEntrevistaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailEntrevistaCellContainer;

  private UeCellEntrevistaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailEntrevistaCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailEntrevistaCellContainer = noticiaDetailEntrevistaCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellEntrevistaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellEntrevistaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding the view happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_entrevista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellEntrevistaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this labeled block by break skips the return and reaches the error path with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.noticia_detail_entrevista_cell_container;
      LinearLayout noticiaDetailEntrevistaCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailEntrevistaCellContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new UeCellEntrevistaBinding((LinearLayout) rootView,
          noticiaDetailEntrevistaCellContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
