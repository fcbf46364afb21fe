/*
 * Binds a table-row layout rooted in a LinearLayout that holds three text views. inflate builds
 * the row detached, attaches it on request, and passes the root to bind. bind finds the three text
 * views by ID in a fixed order and, on the first miss, throws a NullPointerException that names
 * the missing resource. The constructor only stores references, so each returned binding exposes
 * the views of exactly one inflated row.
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

public final class TablaPorcentajesFutbolItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these three fields is found among the root's descendants, not on the root itself.
   */
  @NonNull
  public final TextView tablaPorcFutbolItemEquipo;

  @NonNull
  public final TextView tablaPorcFutbolItemPromedio;

  @NonNull
  public final TextView tablaPorcFutbolItemPuesto;

  private TablaPorcentajesFutbolItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tablaPorcFutbolItemEquipo, @NonNull TextView tablaPorcFutbolItemPromedio,
      @NonNull TextView tablaPorcFutbolItemPuesto) {
    this.rootView = rootView;
    this.tablaPorcFutbolItemEquipo = tablaPorcFutbolItemEquipo;
    this.tablaPorcFutbolItemPromedio = tablaPorcFutbolItemPromedio;
    this.tablaPorcFutbolItemPuesto = tablaPorcFutbolItemPuesto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablaPorcentajesFutbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams, so the row needs
    // params supplied when it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablaPorcentajesFutbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's LayoutParams while still
    // handing bind the row root.
    View root = inflater.inflate(R.layout.tabla_porcentajes_futbol_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablaPorcentajesFutbolItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported.
    int id;
    // The order below fixes which ID is reported: with promedio and puesto both missing, promedio
    // is reported, because the block breaks at the first null.
    missingId: {
      id = R.id.tabla_porc_futbol_item_equipo;
      TextView tablaPorcFutbolItemEquipo = ViewBindings.findChildViewById(rootView, id);
      if (tablaPorcFutbolItemEquipo == null) {
        break missingId;
      }

      id = R.id.tabla_porc_futbol_item_promedio;
      TextView tablaPorcFutbolItemPromedio = ViewBindings.findChildViewById(rootView, id);
      if (tablaPorcFutbolItemPromedio == null) {
        break missingId;
      }

      id = R.id.tabla_porc_futbol_item_puesto;
      TextView tablaPorcFutbolItemPuesto = ViewBindings.findChildViewById(rootView, id);
      if (tablaPorcFutbolItemPuesto == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with ClassCastException after
      // all three lookups succeed.
      return new TablaPorcentajesFutbolItemBinding((LinearLayout) rootView,
          tablaPorcFutbolItemEquipo, tablaPorcFutbolItemPromedio, tablaPorcFutbolItemPuesto);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
