/*
 * Binds the directo_detalle_motor_clasificacion_loading_item layout, a LinearLayout root with one
 * required text view. bind looks up that text view and exposes the root both through getRoot and
 * as a container field. If the text view is missing, bind throws a NullPointerException carrying
 * its resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class DirectoDetalleMotorClasificacionLoadingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView directoDetalleMotorClasificacionLoadingText;

  /**
   * Refers to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout directoDetalleMotorClasificacionLoagingItemContainer;

  private DirectoDetalleMotorClasificacionLoadingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView directoDetalleMotorClasificacionLoadingText,
      @NonNull LinearLayout directoDetalleMotorClasificacionLoagingItemContainer) {
    this.rootView = rootView;
    this.directoDetalleMotorClasificacionLoadingText = directoDetalleMotorClasificacionLoadingText;
    this.directoDetalleMotorClasificacionLoagingItemContainer = directoDetalleMotorClasificacionLoagingItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoDetalleMotorClasificacionLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoDetalleMotorClasificacionLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; adding to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.directo_detalle_motor_clasificacion_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoDetalleMotorClasificacionLoadingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.directo_detalle_motor_clasificacion_loading_text;
      TextView directoDetalleMotorClasificacionLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionLoadingText == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot trigger the missing-view
      // error; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout directoDetalleMotorClasificacionLoagingItemContainer = (LinearLayout) rootView;

      return new DirectoDetalleMotorClasificacionLoadingItemBinding((LinearLayout) rootView,
          directoDetalleMotorClasificacionLoadingText,
          directoDetalleMotorClasificacionLoagingItemContainer);
    }
    // The only way here is a missing text view, so id always holds
    // R.id.directo_detalle_motor_clasificacion_loading_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
