/*
 * Binds the fragment_resultados_futbol layout: the result list with its SwipeRefreshLayout,
 * included error and progress sub-layouts wrapped in their own bindings, and a header FrameLayout
 * holding two Buttons and a TextView. Callers inflate or bind, then reach every child through the
 * public final fields. The binding sets no listeners or text, so any wiring of the header is left
 * to the caller. bind checks all eight children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentResultadosFutbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentResultadosFutbolContainer;

  @NonNull
  public final UeCmsItemErrorBinding fragmentResultadosFutbolError;

  @NonNull
  public final UeCmsListProgressBinding fragmentResultadosFutbolProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentResultadosFutbolRefreshContainer;

  /**
   * The header and its three children are separate fields, so code can hide the whole header or
   * touch one button without walking the tree.
   */
  @NonNull
  public final FrameLayout resultadoHeader;

  @NonNull
  public final Button resultadoHeaderJornadaAnterior;

  @NonNull
  public final TextView resultadoHeaderJornadaNombre;

  @NonNull
  public final Button resultadoHeaderJornadaSiguiente;

  private FragmentResultadosFutbolBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentResultadosFutbolContainer,
      @NonNull UeCmsItemErrorBinding fragmentResultadosFutbolError,
      @NonNull UeCmsListProgressBinding fragmentResultadosFutbolProgress,
      @NonNull SwipeRefreshLayout fragmentResultadosFutbolRefreshContainer,
      @NonNull FrameLayout resultadoHeader, @NonNull Button resultadoHeaderJornadaAnterior,
      @NonNull TextView resultadoHeaderJornadaNombre,
      @NonNull Button resultadoHeaderJornadaSiguiente) {
    this.rootView = rootView;
    this.fragmentResultadosFutbolContainer = fragmentResultadosFutbolContainer;
    this.fragmentResultadosFutbolError = fragmentResultadosFutbolError;
    this.fragmentResultadosFutbolProgress = fragmentResultadosFutbolProgress;
    this.fragmentResultadosFutbolRefreshContainer = fragmentResultadosFutbolRefreshContainer;
    this.resultadoHeader = resultadoHeader;
    this.resultadoHeaderJornadaAnterior = resultadoHeaderJornadaAnterior;
    this.resultadoHeaderJornadaNombre = resultadoHeaderJornadaNombre;
    this.resultadoHeaderJornadaSiguiente = resultadoHeaderJornadaSiguiente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultadosFutbolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosFutbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so this returns the layout's own root
    // rather than parent. In that case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_resultados_futbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosFutbolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_resultados_futbol_container;
      RecyclerView fragmentResultadosFutbolContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosFutbolContainer == null) {
        break missingId;
      }

      id = R.id.fragment_resultados_futbol_error;
      // The error and progress includes are found as plain Views and wrapped by
      // UeCmsItemErrorBinding.bind and UeCmsListProgressBinding.bind before the next lookup.
      View fragmentResultadosFutbolError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosFutbolError == null) {
        break missingId;
      }
      UeCmsItemErrorBinding binding_fragmentResultadosFutbolError = UeCmsItemErrorBinding.bind(fragmentResultadosFutbolError);

      id = R.id.fragment_resultados_futbol_progress;
      View fragmentResultadosFutbolProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosFutbolProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentResultadosFutbolProgress = UeCmsListProgressBinding.bind(fragmentResultadosFutbolProgress);

      id = R.id.fragment_resultados_futbol_refresh_container;
      SwipeRefreshLayout fragmentResultadosFutbolRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosFutbolRefreshContainer == null) {
        break missingId;
      }

      // Header lookups run after the list views, so a layout missing both the refresh container
      // and the header reports the refresh container.
      id = R.id.resultado_header;
      FrameLayout resultadoHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeader == null) {
        break missingId;
      }

      id = R.id.resultado_header_jornada_anterior;
      Button resultadoHeaderJornadaAnterior = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaAnterior == null) {
        break missingId;
      }

      id = R.id.resultado_header_jornada_nombre;
      // findChildViewById searches the descendants of rootView, so the label can sit inside
      // resultadoHeader and still be found.
      TextView resultadoHeaderJornadaNombre = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaNombre == null) {
        break missingId;
      }

      id = R.id.resultado_header_jornada_siguiente;
      Button resultadoHeaderJornadaSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaSiguiente == null) {
        break missingId;
      }

      // Every argument here has passed its null check, matching the @NonNull fields. The root cast
      // assumes the layout's root is a LinearLayout.
      return new FragmentResultadosFutbolBinding((LinearLayout) rootView,
          fragmentResultadosFutbolContainer, binding_fragmentResultadosFutbolError,
          binding_fragmentResultadosFutbolProgress, fragmentResultadosFutbolRefreshContainer,
          resultadoHeader, resultadoHeaderJornadaAnterior, resultadoHeaderJornadaNombre,
          resultadoHeaderJornadaSiguiente);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
