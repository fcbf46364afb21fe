/*
 * Binds the clasificacion_ciclismo_item_header layout. It exposes the text views with ids
 * clasificacion_motor_item_header_equipo and clasificacion_motor_item_header_nombre, and the
 * LinearLayout root a second time as clasificacionMotorSectionHeader. inflate always passes the
 * new root to bind. bind looks up the two text views in order, casts the root only after both are
 * found, and throws NullPointerException naming the first id it cannot find.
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

public final class ClasificacionCiclismoItemHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clasificacionMotorItemHeaderEquipo;

    @NonNull
    public final TextView clasificacionMotorItemHeaderNombre;

    /**
     * Not looked up by id: bind assigns the root itself here, so this field and getRoot return one
     * object.
     */
    @NonNull
    public final LinearLayout clasificacionMotorSectionHeader;

    private ClasificacionCiclismoItemHeaderBinding(@NonNull final LinearLayout rootView,
                                                   @NonNull final TextView clasificacionMotorItemHeaderEquipo,
                                                   @NonNull final TextView clasificacionMotorItemHeaderNombre,
                                                   @NonNull final LinearLayout clasificacionMotorSectionHeader) {
        this.rootView = rootView;
        this.clasificacionMotorItemHeaderEquipo = clasificacionMotorItemHeaderEquipo;
        this.clasificacionMotorItemHeaderNombre = clasificacionMotorItemHeaderNombre;
        this.clasificacionMotorSectionHeader = clasificacionMotorSectionHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the header gets no container layout params until a caller adds
     * it.
     */
    @NonNull
    public static ClasificacionCiclismoItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClasificacionCiclismoItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the call returns the header root and not the parent. addView below
        // attaches when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.clasificacion_ciclismo_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClasificacionCiclismoItemHeaderBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // equipo is checked before nombre, so with both absent the message names
        // clasificacion_motor_item_header_equipo.
        missingId: {
            id = R.id.clasificacion_motor_item_header_equipo;
            TextView clasificacionMotorItemHeaderEquipo = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionMotorItemHeaderEquipo == null) {
                break missingId;
            }

            id = R.id.clasificacion_motor_item_header_nombre;
            TextView clasificacionMotorItemHeaderNombre = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionMotorItemHeaderNombre == null) {
                break missingId;
            }

            // This cast runs only after both lookups succeed. A root of the wrong type with a
            // missing text view reports the missing id rather than a ClassCastException.
            LinearLayout clasificacionMotorSectionHeader = (LinearLayout) rootView;

            return new ClasificacionCiclismoItemHeaderBinding((LinearLayout) rootView,
                    clasificacionMotorItemHeaderEquipo, clasificacionMotorItemHeaderNombre,
                    clasificacionMotorSectionHeader);
        }
        // id keeps the value assigned just before the failed lookup, and getResourceName expands
        // it into the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
