/*
 * Wraps the layout ue_cell_glosario, a LinearLayout root with one inner LinearLayout container
 * that is exposed as a typed field. The inflate overloads inflate the layout and hand it to bind.
 * bind finds the container by id and throws with its resource name when it is absent, so every
 * instance has both the root and the container set.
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

public final class UeCellGlosarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailGlosarioCellContainer;

  private UeCellGlosarioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailGlosarioCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailGlosarioCellContainer = noticiaDetailGlosarioCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellGlosarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellGlosarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets fitting layout params, but attaching is left to the
    // addView below, which runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_glosario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellGlosarioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is searched for under the root view, so the root cannot stand in for it even
      // though both are LinearLayouts.
      id = R.id.noticia_detail_glosario_cell_container;
      LinearLayout noticiaDetailGlosarioCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new UeCellGlosarioBinding((LinearLayout) rootView, noticiaDetailGlosarioCellContainer);
    }
    // Reached only when the container lookup returned null; id still holds the container's id, so
    // the message names noticia_detail_glosario_cell_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
