/*
 * Gives typed access to the views of the fragment_resultados_tenis layout: a RecyclerView, a
 * SwipeRefreshLayout and nested bindings for its error and progress views. The two inflate methods
 * build the tree and pass its root to bind, and bind can also be called on a tree that already
 * exists. bind resolves the four ids in order, stops at the first absent one and throws with that
 * id's resource name, and otherwise returns a holder of final references.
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

public final class FragmentResultadosTenisBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it comes from a cast in bind, which fails with ClassCastException
   * unless the root is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentResultadosTenisContainer;

  @NonNull
  public final UeCmsItemErrorBinding fragmentResultadosTenisError;

  /**
   * Built by UeCmsListProgressBinding.bind on the view under fragment_resultados_tenis_progress;
   * reach that view's children through it.
   */
  @NonNull
  public final UeCmsListProgressBinding fragmentResultadosTenisProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentResultadosTenisRefreshContainer;

  private FragmentResultadosTenisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentResultadosTenisContainer,
      @NonNull UeCmsItemErrorBinding fragmentResultadosTenisError,
      @NonNull UeCmsListProgressBinding fragmentResultadosTenisProgress,
      @NonNull SwipeRefreshLayout fragmentResultadosTenisRefreshContainer) {
    this.rootView = rootView;
    this.fragmentResultadosTenisContainer = fragmentResultadosTenisContainer;
    this.fragmentResultadosTenisError = fragmentResultadosTenisError;
    this.fragmentResultadosTenisProgress = fragmentResultadosTenisProgress;
    this.fragmentResultadosTenisRefreshContainer = fragmentResultadosTenisRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultadosTenisBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and the caller must attach the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosTenisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root rather than the
    // parent; the parent is used only for layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_resultados_tenis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosTenisBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fragment_resultados_tenis_container;
      RecyclerView fragmentResultadosTenisContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosTenisContainer == null) {
        break missingId;
      }

      id = R.id.fragment_resultados_tenis_error;
      View fragmentResultadosTenisError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosTenisError == null) {
        break missingId;
      }
      // A missing child inside the error view makes this nested bind throw, before the progress
      // and refresh ids are even looked up.
      UeCmsItemErrorBinding binding_fragmentResultadosTenisError = UeCmsItemErrorBinding.bind(fragmentResultadosTenisError);

      id = R.id.fragment_resultados_tenis_progress;
      View fragmentResultadosTenisProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosTenisProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentResultadosTenisProgress = UeCmsListProgressBinding.bind(fragmentResultadosTenisProgress);

      id = R.id.fragment_resultados_tenis_refresh_container;
      SwipeRefreshLayout fragmentResultadosTenisRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosTenisRefreshContainer == null) {
        break missingId;
      }

      return new FragmentResultadosTenisBinding((LinearLayout) rootView,
          fragmentResultadosTenisContainer, binding_fragmentResultadosTenisError,
          binding_fragmentResultadosTenisProgress, fragmentResultadosTenisRefreshContainer);
    }
    // Reached only through a break, with id holding the first missing view; e.g. a layout lacking
    // the refresh container yields a message ending in
    // id/fragment_resultados_tenis_refresh_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
