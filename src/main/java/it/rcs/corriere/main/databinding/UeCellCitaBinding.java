/*
 * Binds the two TextViews of the ue_cell_cita layout: the author view and the text view. inflate
 * inflates the layout and hands its root to bind. bind requires both children before the private
 * constructor stores them along with the root.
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

public final class UeCellCitaBinding implements ViewBinding {
  /**
   * Root of the layout. It is cast only at the return in bind, after both lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ueNoticiaCitaAutor;

  @NonNull
  public final TextView ueNoticiaCitaText;

  private UeCellCitaBinding(@NonNull LinearLayout rootView, @NonNull TextView ueNoticiaCitaAutor,
      @NonNull TextView ueNoticiaCitaText) {
    this.rootView = rootView;
    this.ueNoticiaCitaAutor = ueNoticiaCitaAutor;
    this.ueNoticiaCitaText = ueNoticiaCitaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellCitaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellCitaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.ue_cell_cita, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellCitaBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ue_noticia_cita_autor;
      // Author view, looked up first: if both children are absent, the message names
      // ue_noticia_cita_autor.
      TextView ueNoticiaCitaAutor = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaCitaAutor == null) {
        break missingId;
      }
      id = R.id.ue_noticia_cita_text;
      TextView ueNoticiaCitaText = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaCitaText == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a root of the
      // wrong type.
      return new UeCellCitaBinding((LinearLayout) rootView, ueNoticiaCitaAutor, ueNoticiaCitaText);
    }
    // Turns the id into its resource name and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
