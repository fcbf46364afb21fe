/*
 * Binds one row of the directo_detalle_motor_clasificacion_item layout, whose root is a
 * LinearLayout. bind looks up an image, six text views and a nested LinearLayout by id. It also
 * stores the root itself as a separate container field, then hands everything to the private
 * constructor. Any missing looked-up view makes bind throw a NullPointerException naming that id;
 * the inflate overloads only build the tree and delegate to bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class DirectoDetalleMotorClasificacionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView directoDetalleMotorClasificacionItemBandera;

  /**
   * This is the root view itself, not a child found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout directoDetalleMotorClasificacionItemContainer;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemEquipo;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemNombre;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemPais;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemParadas;

  /**
   * Unlike the container field, this LinearLayout is a descendant found by its own id.
   */
  @NonNull
  public final LinearLayout directoDetalleMotorClasificacionItemParadasContainer;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemPuesto;

  @NonNull
  public final TextView directoDetalleMotorClasificacionItemTiempo;

  /**
   * Only bind calls this; the root arrives twice, once as rootView and once as the container.
   */
  private DirectoDetalleMotorClasificacionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView directoDetalleMotorClasificacionItemBandera,
      @NonNull LinearLayout directoDetalleMotorClasificacionItemContainer,
      @NonNull TextView directoDetalleMotorClasificacionItemEquipo,
      @NonNull TextView directoDetalleMotorClasificacionItemNombre,
      @NonNull TextView directoDetalleMotorClasificacionItemPais,
      @NonNull TextView directoDetalleMotorClasificacionItemParadas,
      @NonNull LinearLayout directoDetalleMotorClasificacionItemParadasContainer,
      @NonNull TextView directoDetalleMotorClasificacionItemPuesto,
      @NonNull TextView directoDetalleMotorClasificacionItemTiempo) {
    this.rootView = rootView;
    this.directoDetalleMotorClasificacionItemBandera = directoDetalleMotorClasificacionItemBandera;
    this.directoDetalleMotorClasificacionItemContainer = directoDetalleMotorClasificacionItemContainer;
    this.directoDetalleMotorClasificacionItemEquipo = directoDetalleMotorClasificacionItemEquipo;
    this.directoDetalleMotorClasificacionItemNombre = directoDetalleMotorClasificacionItemNombre;
    this.directoDetalleMotorClasificacionItemPais = directoDetalleMotorClasificacionItemPais;
    this.directoDetalleMotorClasificacionItemParadas = directoDetalleMotorClasificacionItemParadas;
    this.directoDetalleMotorClasificacionItemParadasContainer = directoDetalleMotorClasificacionItemParadasContainer;
    this.directoDetalleMotorClasificacionItemPuesto = directoDetalleMotorClasificacionItemPuesto;
    this.directoDetalleMotorClasificacionItemTiempo = directoDetalleMotorClasificacionItemTiempo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the row to its container.
   */
  @NonNull
  public static DirectoDetalleMotorClasificacionItemBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoDetalleMotorClasificacionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent serves only to give the row layout params of its
    // type.
    View root = inflater.inflate(R.layout.directo_detalle_motor_clasificacion_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoDetalleMotorClasificacionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // The bandera image is checked first, so it is the view reported when it and any later view
      // are both absent.
      id = R.id.directo_detalle_motor_clasificacion_item_bandera;
      ImageView directoDetalleMotorClasificacionItemBandera = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemBandera == null) {
        break missingId;
      }

      // There is no lookup or null check for the container: the root is cast and reused, so id
      // keeps its previous value. A root that is not a LinearLayout throws ClassCastException
      // here, which can only happen once the bandera image was found.
      LinearLayout directoDetalleMotorClasificacionItemContainer = (LinearLayout) rootView;

      id = R.id.directo_detalle_motor_clasificacion_item_equipo;
      TextView directoDetalleMotorClasificacionItemEquipo = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemEquipo == null) {
        break missingId;
      }

      id = R.id.directo_detalle_motor_clasificacion_item_nombre;
      TextView directoDetalleMotorClasificacionItemNombre = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemNombre == null) {
        break missingId;
      }

      id = R.id.directo_detalle_motor_clasificacion_item_pais;
      TextView directoDetalleMotorClasificacionItemPais = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemPais == null) {
        break missingId;
      }

      // The paradas text view and the paradas container are separate required views; either one
      // missing ends the bind.
      id = R.id.directo_detalle_motor_clasificacion_item_paradas;
      TextView directoDetalleMotorClasificacionItemParadas = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemParadas == null) {
        break missingId;
      }

      id = R.id.directo_detalle_motor_clasificacion_item_paradas_container;
      LinearLayout directoDetalleMotorClasificacionItemParadasContainer = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemParadasContainer == null) {
        break missingId;
      }

      id = R.id.directo_detalle_motor_clasificacion_item_puesto;
      TextView directoDetalleMotorClasificacionItemPuesto = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemPuesto == null) {
        break missingId;
      }

      id = R.id.directo_detalle_motor_clasificacion_item_tiempo;
      TextView directoDetalleMotorClasificacionItemTiempo = ViewBindings.findChildViewById(rootView, id);
      if (directoDetalleMotorClasificacionItemTiempo == null) {
        break missingId;
      }

      // Reached after all eight id lookups succeed; rootView is cast again, yielding the same
      // object already stored as the container.
      return new DirectoDetalleMotorClasificacionItemBinding((LinearLayout) rootView,
          directoDetalleMotorClasificacionItemBandera, directoDetalleMotorClasificacionItemContainer,
          directoDetalleMotorClasificacionItemEquipo, directoDetalleMotorClasificacionItemNombre,
          directoDetalleMotorClasificacionItemPais, directoDetalleMotorClasificacionItemParadas,
          directoDetalleMotorClasificacionItemParadasContainer,
          directoDetalleMotorClasificacionItemPuesto, directoDetalleMotorClasificacionItemTiempo);
    }
    // For example, if the puesto text view is absent, the six earlier lookups pass and id is left
    // at R.id.directo_detalle_motor_clasificacion_item_puesto, whose resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
