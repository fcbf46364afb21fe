/*
 * Binds the favoritos_list_empty layout, a RelativeLayout root holding an ImageView and a
 * TextViewCustomFont, to two typed fields. inflate creates the hierarchy, optionally attaches it,
 * and then delegates to bind. bind resolves both children or throws NullPointerException naming
 * the missing one.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

@SuppressWarnings("all")
public final class FavoritosListEmptyBinding implements ViewBinding {
  /**
   * Its RelativeLayout type is fixed by the cast in bind; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImagen;

  @NonNull
  public final TextViewCustomFont favoritosListEmptyTitleText;

  /**
   * Private: only bind calls this, after confirming that neither child is null.
   */
  private FavoritosListEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImagen,
      @NonNull TextViewCustomFont favoritosListEmptyTitleText) {
    this.rootView = rootView;
    this.emptyImagen = emptyImagen;
    this.favoritosListEmptyTitleText = favoritosListEmptyTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritosListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; a non-null parent contributes only LayoutParams at this
    // point.
    View root = inflater.inflate(R.layout.favoritos_list_empty, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * emptyImagen is looked up first, so when both views are absent the message names empty_imagen
   * rather than the title text.
   */
  @NonNull
  public static FavoritosListEmptyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_imagen;
      ImageView emptyImagen = ViewBindings.findChildViewById(rootView, id);
      if (emptyImagen == null) {
        break missingId;
      }

      id = R.id.favoritos_list_empty_title_text;
      TextViewCustomFont favoritosListEmptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosListEmptyTitleText == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      return new FavoritosListEmptyBinding((RelativeLayout) rootView, emptyImagen,
          favoritosListEmptyTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
