/*
 * Binds the image and custom-font text of the canal_item layout to typed fields. inflate always
 * calls bind, and bind either returns a holder with every field set or throws NullPointerException
 * naming the first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class CanalItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imagenCanal;

    @NonNull
    public final TextViewCustomFont nombreCanal;

    /**
     * Private, so bind is the only caller, and it null-checks both views before calling.
     */
    private CanalItemBinding(@NonNull final RelativeLayout rootView,
                             @NonNull final ImageView imagenCanal, @NonNull final TextViewCustomFont nombreCanal) {
        this.rootView = rootView;
        this.imagenCanal = imagenCanal;
        this.nombreCanal = nombreCanal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CanalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CanalItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the layout's own root rather than
        // the parent. addView below does the attaching and needs a non-null parent whenever the
        // flag is true.
        View root = inflater.inflate(R.layout.canal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CanalItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // imagen_canal is searched before nombre_canal, so if both are absent the message names
        // imagen_canal. The search covers the root's descendants, not the root itself.
        missingId: {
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

            return new CanalItemBinding((RelativeLayout) rootView, imagenCanal, nombreCanal);
        }
        // getResourceName expands the id last assigned before the break into a full name of the
        // form package:id/nombre_canal for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
