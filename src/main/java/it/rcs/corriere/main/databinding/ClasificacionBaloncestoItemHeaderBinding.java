/*
 * Binds the single text view of the clasificacion_baloncesto_item_header layout, whose root is a
 * FrameLayout. inflate always hands its result to bind, which returns a holder only when that view
 * is found and otherwise throws NullPointerException naming its id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ClasificacionBaloncestoItemHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView clasificacionBaloncestoItemHeaderGrupo;

    private ClasificacionBaloncestoItemHeaderBinding(@NonNull final FrameLayout rootView,
                                                     @NonNull final TextView clasificacionBaloncestoItemHeaderGrupo) {
        this.rootView = rootView;
        this.clasificacionBaloncestoItemHeaderGrupo = clasificacionBaloncestoItemHeaderGrupo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the header gets no container layout params until a caller adds
     * it.
     */
    @NonNull
    public static ClasificacionBaloncestoItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClasificacionBaloncestoItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the call returns the header root rather than the parent. addView
        // attaches when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.clasificacion_baloncesto_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClasificacionBaloncestoItemHeaderBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // With only one id to check, a failure here always reports
        // clasificacion_baloncesto_item_header_grupo.
        missingId: {
            id = R.id.clasificacion_baloncesto_item_header_grupo;
            TextView clasificacionBaloncestoItemHeaderGrupo = ViewBindings.findChildViewById(rootView, id);
            if (clasificacionBaloncestoItemHeaderGrupo == null) {
                break missingId;
            }

            // The FrameLayout cast runs after the lookup, so a wrong root type only shows up once
            // the text view has been found.
            return new ClasificacionBaloncestoItemHeaderBinding((FrameLayout) rootView,
                    clasificacionBaloncestoItemHeaderGrupo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
