/*
 * Binds the fragment_clasificacion_futbol layout: a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and two children wrapped in their own bindings, UeCmsItemErrorBinding and
 * UeCmsListProgressBinding. The two inflate overloads share one path: they inflate the layout and
 * pass the root to bind. The constructor is private and called only from bind after every child
 * has been located by id, so an instance is built only when all lookups succeed.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentClasificacionFutbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentClasificacionFutbolContainer;

  @NonNull
  public final UeCmsItemErrorBinding fragmentClasificacionFutbolError;

  @NonNull
  public final UeCmsListProgressBinding fragmentClasificacionFutbolProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentClasificacionFutbolRefreshContainer;

  private FragmentClasificacionFutbolBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentClasificacionFutbolContainer,
      @NonNull UeCmsItemErrorBinding fragmentClasificacionFutbolError,
      @NonNull UeCmsListProgressBinding fragmentClasificacionFutbolProgress,
      @NonNull SwipeRefreshLayout fragmentClasificacionFutbolRefreshContainer) {
    this.rootView = rootView;
    this.fragmentClasificacionFutbolContainer = fragmentClasificacionFutbolContainer;
    this.fragmentClasificacionFutbolError = fragmentClasificacionFutbolError;
    this.fragmentClasificacionFutbolProgress = fragmentClasificacionFutbolProgress;
    this.fragmentClasificacionFutbolRefreshContainer = fragmentClasificacionFutbolRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false yields a detached root that already has
    // layout params suited to that parent. addView below attaches it when asked and fails if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_clasificacion_futbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this labeled block leaves the id of the view
    // that failed. With the container present but the error child missing, id ends as
    // fragment_clasificacion_futbol_error.
    missingId: {
      id = R.id.fragment_clasificacion_futbol_container;
      RecyclerView fragmentClasificacionFutbolContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClasificacionFutbolContainer == null) {
        break missingId;
      }

      id = R.id.fragment_clasificacion_futbol_error;
      View viewfragmentClasificacionFutbolError = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentClasificacionFutbolError == null) {
        break missingId;
      }
      // Only reached once the error child exists. The binding made from it, not the view, is kept
      // for the constructor.
      UeCmsItemErrorBinding fragmentClasificacionFutbolError = UeCmsItemErrorBinding.bind(viewfragmentClasificacionFutbolError);

      id = R.id.fragment_clasificacion_futbol_progress;
      View viewfragmentClasificacionFutbolProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentClasificacionFutbolProgress == null) {
        break missingId;
      }
      // As with the error child, the progress view is checked for presence by id before it is
      // wrapped, and only the resulting binding is passed on.
      UeCmsListProgressBinding fragmentClasificacionFutbolProgress = UeCmsListProgressBinding.bind(viewfragmentClasificacionFutbolProgress);

      id = R.id.fragment_clasificacion_futbol_refresh_container;
      SwipeRefreshLayout fragmentClasificacionFutbolRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClasificacionFutbolRefreshContainer == null) {
        break missingId;
      }

      return new FragmentClasificacionFutbolBinding((LinearLayout) rootView,
          fragmentClasificacionFutbolContainer, fragmentClasificacionFutbolError,
          fragmentClasificacionFutbolProgress, fragmentClasificacionFutbolRefreshContainer);
    }
    // getResourceName turns the numeric id into its qualified resource name, such as one ending in
    // fragment_clasificacion_futbol_progress, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
