/*
 * Binds the layout ue_cell_imagen_principall, exposing only its LinearLayout root with no child
 * fields. Both inflate overloads go through bind, which just checks for null and casts.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class UeCellImagenPrincipallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UeCellImagenPrincipallBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellImagenPrincipallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellImagenPrincipallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the addView below attaches when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_imagen_principall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellImagenPrincipallBinding bind(@NonNull View rootView) {
    // The only check bind makes, since a cast of null would pass and leave the binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new UeCellImagenPrincipallBinding((LinearLayout) rootView);
  }
}
