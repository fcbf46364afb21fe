/*
 * Binds the fragment_clasificacion_ciclismo_list layout to a LinearLayout root, a RecyclerView, a
 * SwipeRefreshLayout and two nested bindings built from child views. Callers inflate through
 * either inflate overload or pass an existing view to bind. In each case bind checks every id in a
 * fixed order and returns an instance only once all four children are found.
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

public final class FragmentClasificacionCiclismoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentContainer;

  /**
   * The error child is stored as a UeCmsItemErrorBinding made from the found view, so callers work
   * with that binding rather than with the raw view.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentError;

  @NonNull
  public final UeCmsListProgressBinding fragmentProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentRefreshContainer;

  private FragmentClasificacionCiclismoListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentContainer, @NonNull UeCmsItemErrorBinding fragmentError,
      @NonNull UeCmsListProgressBinding fragmentProgress,
      @NonNull SwipeRefreshLayout fragmentRefreshContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentError = fragmentError;
    this.fragmentProgress = fragmentProgress;
    this.fragmentRefreshContainer = fragmentRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClasificacionCiclismoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClasificacionCiclismoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so the root receives matching layout params, yet the view is
    // not attached here; attaching waits for the addView call guarded below.
    View root = inflater.inflate(R.layout.fragment_clasificacion_ciclismo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClasificacionCiclismoListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null result breaks to the code after this block with
    // id naming that view, so later children are never searched.
    missingId: {
      id = R.id.fragment_container;
      RecyclerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_error;
      View viewfragmentError = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentError == null) {
        break missingId;
      }
      UeCmsItemErrorBinding fragmentError = UeCmsItemErrorBinding.bind(viewfragmentError);

      id = R.id.fragment_progress;
      View viewfragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding fragmentProgress = UeCmsListProgressBinding.bind(viewfragmentProgress);

      id = R.id.fragment_refresh_container;
      SwipeRefreshLayout fragmentRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRefreshContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type fails with
      // ClassCastException after all lookups have passed.
      return new FragmentClasificacionCiclismoListBinding((LinearLayout) rootView, fragmentContainer,
          fragmentError, fragmentProgress, fragmentRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
