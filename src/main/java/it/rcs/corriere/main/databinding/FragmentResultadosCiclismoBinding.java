/*
 * Binds the fragment_resultados_ciclismo layout: a RecyclerView, a SwipeRefreshLayout, and two
 * included sub-layouts for error and progress, each wrapped in its own binding type. bind resolves
 * each child in a fixed order and stops at the first one that is absent, reporting its resource
 * name in a NullPointerException. inflate only builds the tree and delegates to bind.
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

public final class FragmentResultadosCiclismoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentResultadosCiclismoContainer;

  /**
   * These hold wrappers around included layouts rather than raw views, and the inner views are
   * reached through them.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentResultadosCiclismoError;

  @NonNull
  public final UeCmsListProgressBinding fragmentResultadosCiclismoProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentResultadosCiclismoRefreshContainer;

  private FragmentResultadosCiclismoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentResultadosCiclismoContainer,
      @NonNull UeCmsItemErrorBinding fragmentResultadosCiclismoError,
      @NonNull UeCmsListProgressBinding fragmentResultadosCiclismoProgress,
      @NonNull SwipeRefreshLayout fragmentResultadosCiclismoRefreshContainer) {
    this.rootView = rootView;
    this.fragmentResultadosCiclismoContainer = fragmentResultadosCiclismoContainer;
    this.fragmentResultadosCiclismoError = fragmentResultadosCiclismoError;
    this.fragmentResultadosCiclismoProgress = fragmentResultadosCiclismoProgress;
    this.fragmentResultadosCiclismoRefreshContainer = fragmentResultadosCiclismoRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultadosCiclismoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosCiclismoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately, so the returned
    // root is always this layout's LinearLayout.
    View root = inflater.inflate(R.layout.fragment_resultados_ciclismo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosCiclismoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_resultados_ciclismo_container;
      RecyclerView fragmentResultadosCiclismoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosCiclismoContainer == null) {
        break missingId;
      }

      id = R.id.fragment_resultados_ciclismo_error;
      // Found as a plain View, then handed to UeCmsItemErrorBinding.bind, which builds the wrapper
      // stored in the field.
      View fragmentResultadosCiclismoError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosCiclismoError == null) {
        break missingId;
      }
      UeCmsItemErrorBinding binding_fragmentResultadosCiclismoError = UeCmsItemErrorBinding.bind(fragmentResultadosCiclismoError);

      id = R.id.fragment_resultados_ciclismo_progress;
      // The progress include uses the same find-then-wrap steps with UeCmsListProgressBinding.
      View fragmentResultadosCiclismoProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosCiclismoProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentResultadosCiclismoProgress = UeCmsListProgressBinding.bind(fragmentResultadosCiclismoProgress);

      // Lookups run in field order. If both the container and the refresh container are absent,
      // the message names the container, because it is checked first.
      id = R.id.fragment_resultados_ciclismo_refresh_container;
      SwipeRefreshLayout fragmentResultadosCiclismoRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosCiclismoRefreshContainer == null) {
        break missingId;
      }

      return new FragmentResultadosCiclismoBinding((LinearLayout) rootView,
          fragmentResultadosCiclismoContainer, binding_fragmentResultadosCiclismoError,
          binding_fragmentResultadosCiclismoProgress, fragmentResultadosCiclismoRefreshContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
