/*
 * Binds the views of the fragment_resultados_motor layout to typed fields: a RecyclerView, a
 * SwipeRefreshLayout and nested bindings for the error and progress views. Either inflate builds
 * the tree and hands its root to bind, or a caller passes an existing tree to bind directly. bind
 * finds each required view by id in a fixed order and builds the holder only when all four exist;
 * otherwise it throws, naming the first missing id.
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

public final class FragmentResultadosMotorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentResultadosMotorContainer;

  /**
   * Made by UeCmsItemErrorBinding.bind on the view found under fragment_resultados_motor_error, so
   * that view's own children are reached through this binding.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentResultadosMotorError;

  @NonNull
  public final UeCmsListProgressBinding fragmentResultadosMotorProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentResultadosMotorRefreshContainer;

  private FragmentResultadosMotorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentResultadosMotorContainer,
      @NonNull UeCmsItemErrorBinding fragmentResultadosMotorError,
      @NonNull UeCmsListProgressBinding fragmentResultadosMotorProgress,
      @NonNull SwipeRefreshLayout fragmentResultadosMotorRefreshContainer) {
    this.rootView = rootView;
    this.fragmentResultadosMotorContainer = fragmentResultadosMotorContainer;
    this.fragmentResultadosMotorError = fragmentResultadosMotorError;
    this.fragmentResultadosMotorProgress = fragmentResultadosMotorProgress;
    this.fragmentResultadosMotorRefreshContainer = fragmentResultadosMotorRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultadosMotorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosMotorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent only lends its layout params, and
    // the explicit addView below keeps bind receiving the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_resultados_motor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosMotorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fragment_resultados_motor_container;
      // If several views are missing, the exception names only the first in this lookup order.
      RecyclerView fragmentResultadosMotorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosMotorContainer == null) {
        break missingId;
      }

      id = R.id.fragment_resultados_motor_error;
      View fragmentResultadosMotorError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosMotorError == null) {
        break missingId;
      }
      // The nested bind may throw on its own before the later ids here are checked.
      UeCmsItemErrorBinding binding_fragmentResultadosMotorError = UeCmsItemErrorBinding.bind(fragmentResultadosMotorError);

      id = R.id.fragment_resultados_motor_progress;
      View fragmentResultadosMotorProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosMotorProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentResultadosMotorProgress = UeCmsListProgressBinding.bind(fragmentResultadosMotorProgress);

      id = R.id.fragment_resultados_motor_refresh_container;
      SwipeRefreshLayout fragmentResultadosMotorRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultadosMotorRefreshContainer == null) {
        break missingId;
      }

      return new FragmentResultadosMotorBinding((LinearLayout) rootView,
          fragmentResultadosMotorContainer, binding_fragmentResultadosMotorError,
          binding_fragmentResultadosMotorProgress, fragmentResultadosMotorRefreshContainer);
    }
    // getResourceName turns the numeric id into its readable form, so a missing container gives a
    // message ending in id/fragment_resultados_motor_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
