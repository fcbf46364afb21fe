/*
 * Holds the six text views of one clasificacion_baloncesto_item row, whose root is a LinearLayout.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up each id
 * among the root's descendants in a fixed order and builds the holder only if all six are found.
 * If one is missing it throws NullPointerException naming that id, so a caller never receives a
 * holder with a null field.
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

/**
 * Final with a private constructor; every instance comes from bind, so all six text view fields
 * are non-null.
 */
public final class ClasificacionBaloncestoItemBinding implements ViewBinding {
    /**
     * The inflated LinearLayout returned by getRoot; it is not searched by id and needs only the
     * cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clasificacionBaloncestoItemEquipo;

    @NonNull
    public final TextView clasificacionBaloncestoItemGanados;

    @NonNull
    public final TextView clasificacionBaloncestoItemGolesContra;

    @NonNull
    public final TextView clasificacionBaloncestoItemGolesFavor;

    @NonNull
    public final TextView clasificacionBaloncestoItemPerdidos;

    @NonNull
    public final TextView clasificacionBaloncestoItemPuesto;

    private ClasificacionBaloncestoItemBinding(@NonNull final LinearLayout rootView,
                                               @NonNull final TextView clasificacionBaloncestoItemEquipo,
                                               @NonNull final TextView clasificacionBaloncestoItemGanados,
                                               @NonNull final TextView clasificacionBaloncestoItemGolesContra,
                                               @NonNull final TextView clasificacionBaloncestoItemGolesFavor,
                                               @NonNull final TextView clasificacionBaloncestoItemPerdidos,
                                               @NonNull final TextView clasificacionBaloncestoItemPuesto) {
        this.rootView = rootView;
        this.clasificacionBaloncestoItemEquipo = clasificacionBaloncestoItemEquipo;
        this.clasificacionBaloncestoItemGanados = clasificacionBaloncestoItemGanados;
        this.clasificacionBaloncestoItemGolesContra = clasificacionBaloncestoItemGolesContra;
        this.clasificacionBaloncestoItemGolesFavor = clasificacionBaloncestoItemGolesFavor;
        this.clasificacionBaloncestoItemPerdidos = clasificacionBaloncestoItemPerdidos;
        this.clasificacionBaloncestoItemPuesto = clasificacionBaloncestoItemPuesto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the row has no layout params from a container until a caller
     * adds it, for example to a list.
     */
    @NonNull
    public static ClasificacionBaloncestoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClasificacionBaloncestoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so LayoutInflater returns the row root itself. The parent, if given,
        // still sets layout params, and addView below attaches only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.clasificacion_baloncesto_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClasificacionBaloncestoItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // The order of lookups decides which id is reported. With both the ganados and perdidos
        // views absent, the break happens at ganados and id holds
        // R.id.clasificacion_baloncesto_item_ganados.
        missingId: {
            id = R.id.clasificacion_baloncesto_item_equipo;
            TextView clasificacionBaloncestoItemEquipo = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemEquipo == null) {
                break missingId;
            }

            id = R.id.clasificacion_baloncesto_item_ganados;
            TextView clasificacionBaloncestoItemGanados = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemGanados == null) {
                break missingId;
            }

            id = R.id.clasificacion_baloncesto_item_goles_contra;
            TextView clasificacionBaloncestoItemGolesContra = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemGolesContra == null) {
                break missingId;
            }

            id = R.id.clasificacion_baloncesto_item_goles_favor;
            TextView clasificacionBaloncestoItemGolesFavor = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemGolesFavor == null) {
                break missingId;
            }

            id = R.id.clasificacion_baloncesto_item_perdidos;
            TextView clasificacionBaloncestoItemPerdidos = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemPerdidos == null) {
                break missingId;
            }

            id = R.id.clasificacion_baloncesto_item_puesto;
            TextView clasificacionBaloncestoItemPuesto = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemPuesto == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all six lookups succeed. A wrong root type
            // with a missing view therefore reports the missing id, not a ClassCastException.
            return new ClasificacionBaloncestoItemBinding((LinearLayout) rootView,
                    clasificacionBaloncestoItemEquipo, clasificacionBaloncestoItemGanados,
                    clasificacionBaloncestoItemGolesContra, clasificacionBaloncestoItemGolesFavor,
                    clasificacionBaloncestoItemPerdidos, clasificacionBaloncestoItemPuesto);
        }
        // Builds the message from id as it stood at the break, e.g. the full resource name of
        // clasificacion_baloncesto_item_puesto when that is the only absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
