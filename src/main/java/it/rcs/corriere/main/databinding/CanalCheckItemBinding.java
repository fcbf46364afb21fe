/*
 * Holds typed references to the check box, the image and the custom-font text inside the
 * canal_check_item layout, so callers can use them without further lookups. Both inflate overloads
 * end in bind. bind searches the root's descendants by id and either builds the holder or throws
 * naming the first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

/**
 * The constructor is private, so instances come only from bind, and each field is non-null once an
 * instance is returned.
 */
public final class CanalCheckItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkCanal;

    @NonNull
    public final ImageView imagenCanal;

    @NonNull
    public final TextViewCustomFont nombreCanal;

    private CanalCheckItemBinding(@NonNull final RelativeLayout rootView,
                                  @NonNull final CheckBox checkCanal, @NonNull final ImageView imagenCanal,
                                  @NonNull final TextViewCustomFont nombreCanal) {
        this.rootView = rootView;
        this.checkCanal = checkCanal;
        this.imagenCanal = imagenCanal;
        this.nombreCanal = nombreCanal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until a caller
     * adds it somewhere.
     */
    @NonNull
    public static CanalCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CanalCheckItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here because LayoutInflater returns the parent, not the new root, when it
        // attaches. The parent still supplies layout params, and addView below does the attaching.
        // A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.canal_check_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CanalCheckItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // Lookups run in this order, so when several views are absent only the first is reported.
        // For example, with check_canal present and imagen_canal absent, id still holds
        // R.id.imagen_canal at the break.
        missingId: {
            id = R.id.check_canal;
            CheckBox checkCanal = ViewBindings.findChildViewById(rootView, id);
            if (checkCanal == null) {
                break missingId;
            }

            id = R.id.imagen_canal;
            ImageView imagenCanal = ViewBindings.findChildViewById(rootView, id);
            if (imagenCanal == null) {
                break missingId;
            }

            id = R.id.nombre_canal;
            TextViewCustomFont nombreCanal = ViewBindings.findChildViewById(rootView, id);
            if (nombreCanal == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, but only after all
            // three lookups succeed.
            return new CanalCheckItemBinding((RelativeLayout) rootView, checkCanal, imagenCanal,
                    nombreCanal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
