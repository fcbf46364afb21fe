/*
 * Holds the four text views of one clasificacion_ciclismo_item row, plus its LinearLayout root
 * exposed a second time as clasificacionCiclismoItemContainer. Both inflate overloads create the
 * layout and pass the root to bind. bind casts the root first, then looks up the four ids in order
 * among its descendants. It returns a holder only when all are found; otherwise it throws
 * NullPointerException naming the first absent id.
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

public final class ClasificacionCiclismoItemBinding implements ViewBinding {
    /**
     * The inflated root returned by getRoot; it is the same object as
     * clasificacionCiclismoItemContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the root by cast, not by an id lookup, so any change to it also changes
     * getRoot's view.
     */
    @NonNull
    public final LinearLayout clasificacionCiclismoItemContainer;

    @NonNull
    public final TextView clasificacionCiclismoItemEquipo;

    @NonNull
    public final TextView clasificacionCiclismoItemNombre;

    @NonNull
    public final TextView clasificacionCiclismoItemPuesto;

    @NonNull
    public final TextView clasificacionCiclismoItemTiempos;

    private ClasificacionCiclismoItemBinding(@NonNull final LinearLayout rootView,
                                             @NonNull final LinearLayout clasificacionCiclismoItemContainer,
                                             @NonNull final TextView clasificacionCiclismoItemEquipo,
                                             @NonNull final TextView clasificacionCiclismoItemNombre,
                                             @NonNull final TextView clasificacionCiclismoItemPuesto,
                                             @NonNull final TextView clasificacionCiclismoItemTiempos) {
        this.rootView = rootView;
        this.clasificacionCiclismoItemContainer = clasificacionCiclismoItemContainer;
        this.clasificacionCiclismoItemEquipo = clasificacionCiclismoItemEquipo;
        this.clasificacionCiclismoItemNombre = clasificacionCiclismoItemNombre;
        this.clasificacionCiclismoItemPuesto = clasificacionCiclismoItemPuesto;
        this.clasificacionCiclismoItemTiempos = clasificacionCiclismoItemTiempos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the row has no layout params from a container until it is added
     * somewhere.
     */
    @NonNull
    public static ClasificacionCiclismoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClasificacionCiclismoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so LayoutInflater returns the row root instead of the parent.
        // attachToParent true is handled by addView below and requires a non-null parent.
        View root = inflater.inflate(R.layout.clasificacion_ciclismo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClasificacionCiclismoItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // Lookups go equipo, nombre, puesto, tiempos. If nombre and tiempos are both absent, id
        // holds R.id.clasificacion_ciclismo_item_nombre at the break and only that name reaches
        // the message.
        missingId: {
            // Unlike ClasificacionBaloncestoItemBinding, the cast here comes first, so a root that
            // is not a LinearLayout fails with ClassCastException before any id is checked.
            LinearLayout clasificacionCiclismoItemContainer = (LinearLayout) rootView;

            id = R.id.clasificacion_ciclismo_item_equipo;
            TextView clasificacionCiclismoItemEquipo = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionCiclismoItemEquipo == null) {
                break missingId;
            }

            id = R.id.clasificacion_ciclismo_item_nombre;
            TextView clasificacionCiclismoItemNombre = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionCiclismoItemNombre == null) {
                break missingId;
            }

            id = R.id.clasificacion_ciclismo_item_puesto;
            TextView clasificacionCiclismoItemPuesto = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionCiclismoItemPuesto == null) {
                break missingId;
            }

            id = R.id.clasificacion_ciclismo_item_tiempos;
            TextView clasificacionCiclismoItemTiempos = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionCiclismoItemTiempos == null) {
                break missingId;
            }

            // The root is passed twice, as the getRoot value and as the container field. The
            // repeated cast cannot fail once the earlier one succeeded.
            return new ClasificacionCiclismoItemBinding((LinearLayout) rootView,
                    clasificacionCiclismoItemContainer, clasificacionCiclismoItemEquipo,
                    clasificacionCiclismoItemNombre, clasificacionCiclismoItemPuesto,
                    clasificacionCiclismoItemTiempos);
        }
        // getResourceName turns the id held at the break into the full resource name used in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
