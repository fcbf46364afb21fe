/*
 * Wraps the activity_resultados_detalle layout: a RelativeLayout root, a FrameLayout container, a
 * toolbar, and two included layouts exposed as nested bindings. UeCmsItemErrorBinding covers the
 * error view and ConnectivityOffInfoBinding covers connectivity_info. inflate builds the tree
 * detached, optionally adds it to the parent, and passes the root to bind. bind finds the four
 * children in a fixed order and builds the object only when all of them exist; otherwise it
 * throws, naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityResultadosDetalleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout activityResultadosDetailContainer;

    /**
     * This is a nested binding for the error include, and that include's own views are reached
     * through this object.
     */
    @NonNull
    public final UeCmsItemErrorBinding activityResultadosDetailError;

    @NonNull
    public final ConnectivityOffInfoBinding connectivityInfo;

    @NonNull
    public final Toolbar toolbar;

    private ActivityResultadosDetalleBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout activityResultadosDetailContainer,
            @NonNull UeCmsItemErrorBinding activityResultadosDetailError,
            @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.activityResultadosDetailContainer = activityResultadosDetailContainer;
        this.activityResultadosDetailError = activityResultadosDetailError;
        this.connectivityInfo = connectivityInfo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResultadosDetalleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResultadosDetalleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If a parent is given, it only provides layout params here. Attaching happens below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_resultados_detalle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResultadosDetalleBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it points at the one that returned
        // null. The four checks run in this order: container, error, connectivity, toolbar.
        missingId: {
            id = R.id.activity_resultados_detail_container;
            FrameLayout activityResultadosDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityResultadosDetailContainer == null) {
                break missingId;
            }

            id = R.id.activity_resultados_detail_error;
            View activityResultadosDetailError = ViewBindings.findChildViewById(rootView, id);
            if (activityResultadosDetailError == null) {
                break missingId;
            }
            // The include's root was found as a plain View, and wrapping it here hands the
            // handling of its inner views to UeCmsItemErrorBinding.bind.
            UeCmsItemErrorBinding binding_activityResultadosDetailError = UeCmsItemErrorBinding.bind(activityResultadosDetailError);

            id = R.id.connectivity_info;
            View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectivityInfo == null) {
                break missingId;
            }
            ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Both includes are passed as bindings, not raw views. The root cast is unchecked and
            // throws ClassCastException if the root is another type.
            return new ActivityResultadosDetalleBinding((RelativeLayout) rootView,
                    activityResultadosDetailContainer, binding_activityResultadosDetailError,
                    binding_connectivityInfo, toolbar);
        }
        // Example: if only the toolbar is absent, the first three lookups pass, id is
        // R.id.toolbar, and the message names package:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
