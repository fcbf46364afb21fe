/*
 * Binds the noticia_detail_glosario_cell layout, a LinearLayout root holding a separate inner
 * LinearLayout container found by id. inflate loads the layout and calls bind. bind returns a
 * binding exposing both the root and that container, or throws a NullPointerException naming the
 * container id when it is absent.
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

public final class NoticiaDetailGlosarioCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailGlosarioCellContainer;

  private NoticiaDetailGlosarioCellBinding(@NonNull LinearLayout rootView,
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
  public static NoticiaDetailGlosarioCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailGlosarioCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent is used for layout params only, and a true
    // attachToParent requires it to be non-null for the addView below.
    View root = inflater.inflate(R.layout.noticia_detail_glosario_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailGlosarioCellBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_glosario_cell_container;
      // The container must be a descendant of the root with this id. Unlike the ficha cell, the
      // root itself is not reused as the container.
      LinearLayout noticiaDetailGlosarioCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellContainer == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new NoticiaDetailGlosarioCellBinding((LinearLayout) rootView,
          noticiaDetailGlosarioCellContainer);
    }
    // The container is the only lookup, so this message always names
    // noticia_detail_glosario_cell_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
