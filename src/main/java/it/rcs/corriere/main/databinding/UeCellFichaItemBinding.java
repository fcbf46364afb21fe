/*
 * Binds the ue_cell_ficha_item layout, a LinearLayout root with one required TextView child.
 * Inflation always goes through bind, so a layout that drops or renames the text view fails at
 * inflation with a named error rather than later on use.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellFichaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticiaDetailFichaCellItemText;

  private UeCellFichaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noticiaDetailFichaCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellItemText = noticiaDetailFichaCellItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFichaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFichaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps inflate returning the new root, not the parent, which is what bind
    // needs. Attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.ue_cell_ficha_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFichaItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.noticia_detail_ficha_cell_item_text;
      // If this returns null, control leaves the labeled block and the exception names this id
      // through getResourceName.
      TextView noticiaDetailFichaCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellItemText == null) {
        break missingId;
      }

      // Both root and child are kept, and getRoot returns the LinearLayout, not the text view.
      return new UeCellFichaItemBinding((LinearLayout) rootView, noticiaDetailFichaCellItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
