/*
 * Binds the fragment_clasificacion_baloncesto layout, a LinearLayout root, to a RecyclerView, a
 * SwipeRefreshLayout and two child views that have bindings of their own. bind finds each child by
 * id in the order the fields are declared. For the error and progress entries it hands the found
 * view to UeCmsItemErrorBinding.bind or UeCmsListProgressBinding.bind and stores the returned
 * binding, not the raw view. Both inflate overloads end in bind, and any missing id aborts
 * construction with an exception naming that id.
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

public final class FragmentClasificacionBaloncestoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentClasificacionBaloncestoContainer;

  /**
   * Holds a binding wrapping the view found under fragment_clasificacion_baloncesto_error, so that
   * view is reached through this object rather than through a plain View.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentClasificacionBaloncestoError;

  @NonNull
  public final UeCmsListProgressBinding fragmentClasificacionBaloncestoProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentClasificacionBaloncestoRefreshContainer;

  private FragmentClasificacionBaloncestoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentClasificacionBaloncestoContainer,
      @NonNull UeCmsItemErrorBinding fragmentClasificacionBaloncestoError,
      @NonNull UeCmsListProgressBinding fragmentClasificacionBaloncestoProgress,
      @NonNull SwipeRefreshLayout fragmentClasificacionBaloncestoRefreshContainer) {
    this.rootView = rootView;
    this.fragmentClasificacionBaloncestoContainer = fragmentClasificacionBaloncestoContainer;
    this.fragmentClasificacionBaloncestoError = fragmentClasificacionBaloncestoError;
    this.fragmentClasificacionBaloncestoProgress = fragmentClasificacionBaloncestoProgress;
    this.fragmentClasificacionBaloncestoRefreshContainer = fragmentClasificacionBaloncestoRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClasificacionBaloncestoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClasificacionBaloncestoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent for layout params. The explicit
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_clasificacion_baloncesto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClasificacionBaloncestoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_clasificacion_baloncesto_container;
      RecyclerView fragmentClasificacionBaloncestoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClasificacionBaloncestoContainer == null) {
        break missingId;
      }

      id = R.id.fragment_clasificacion_baloncesto_error;
      // The presence check is done on the plain View before the nested bind is called, so a
      // missing child is reported under this id.
      View viewfragmentClasificacionBaloncestoError = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentClasificacionBaloncestoError == null) {
        break missingId;
      }
      UeCmsItemErrorBinding fragmentClasificacionBaloncestoError = UeCmsItemErrorBinding.bind(viewfragmentClasificacionBaloncestoError);

      id = R.id.fragment_clasificacion_baloncesto_progress;
      View viewfragmentClasificacionBaloncestoProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewfragmentClasificacionBaloncestoProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding fragmentClasificacionBaloncestoProgress = UeCmsListProgressBinding.bind(viewfragmentClasificacionBaloncestoProgress);

      id = R.id.fragment_clasificacion_baloncesto_refresh_container;
      SwipeRefreshLayout fragmentClasificacionBaloncestoRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClasificacionBaloncestoRefreshContainer == null) {
        break missingId;
      }

      return new FragmentClasificacionBaloncestoBinding((LinearLayout) rootView,
          fragmentClasificacionBaloncestoContainer, fragmentClasificacionBaloncestoError,
          fragmentClasificacionBaloncestoProgress, fragmentClasificacionBaloncestoRefreshContainer);
    }
    // id still holds the value assigned just before the failed lookup, for example the refresh
    // container id when only that view is absent, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
