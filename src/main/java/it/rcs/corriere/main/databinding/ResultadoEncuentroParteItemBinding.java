/*
 * Gives typed access, through getRoot, to the resultado_encuentro_parte_item layout, whose root is
 * a single ImageView; there are no child views to bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class ResultadoEncuentroParteItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ResultadoEncuentroParteItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultadoEncuentroParteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultadoEncuentroParteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params, then added with addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.resultado_encuentro_parte_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultadoEncuentroParteItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, binding is only the cast to ImageView, which throws
    // ClassCastException for a root of another type.
    return new ResultadoEncuentroParteItemBinding((ImageView) rootView);
  }
}
