/*
 * Gives typed access to the notificacion_mediapro_marcapro layout, a LinearLayout root with one
 * required LinearLayout child. Both inflate paths end in bind, which finds the child by id and
 * throws if it is absent, so a returned binding always holds both views.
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

public final class NotificacionMediaproMarcaproBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificacionMarcaproMediapro;

  private NotificacionMediaproMarcaproBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificacionMarcaproMediapro) {
    this.rootView = rootView;
    this.notificacionMarcaproMediapro = notificacionMarcaproMediapro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificacionMediaproMarcaproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificacionMediaproMarcaproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attaching is done below by addView. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.notificacion_mediapro_marcapro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificacionMediaproMarcaproBinding bind(@NonNull View rootView) {
    // The search covers the root's descendants only. If the root itself carried this id, it would
    // still not be found and bind would throw.
    LinearLayout notificacionMarcaproMediapro = ViewBindings.findChildViewById(rootView, R.id.notificacion_marcapro_mediapro);
    if (notificacionMarcaproMediapro == null) {
      String missingId = rootView.getResources().getResourceName(R.id.notificacion_marcapro_mediapro);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException after the child was
    // found.
    return new NotificacionMediaproMarcaproBinding((LinearLayout) rootView,
        notificacionMarcaproMediapro);
  }
}
