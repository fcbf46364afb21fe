/*
 * Binds the activity_programacion_detail layout to typed fields: the RelativeLayout root, a
 * toolbar, a FrameLayout container, and the included connectivity_info layout wrapped in its own
 * ConnectivityOffInfoBinding. Both inflate overloads end in bind. bind looks up each required
 * child by id and either builds the object or throws, naming the first id it could not find.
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

public final class ActivityProgramacionDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConnectivityOffInfoBinding connectivityInfo;

    @NonNull
    public final FrameLayout programacionDetailFragmentContainer;

    @NonNull
    public final Toolbar toolbar;

    private ActivityProgramacionDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull ConnectivityOffInfoBinding connectivityInfo,
            @NonNull FrameLayout programacionDetailFragmentContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.connectivityInfo = connectivityInfo;
        this.programacionDetailFragmentContainer = programacionDetailFragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProgramacionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProgramacionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply only layout params, and the
        // add is done by hand below. Passing true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_programacion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProgramacionDetailBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up. When a lookup returns null and the block is left,
        // the exception names exactly that view.
        missingId: {
            id = R.id.connectivity_info;
            View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectivityInfo == null) {
                break missingId;
            }
            // This runs only after the include's root was found, and the nested bind then deals
            // with the include's own children.
            ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

            id = R.id.programacion_detail_fragment_container;
            FrameLayout programacionDetailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (programacionDetailFragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a RelativeLayout
            // throws ClassCastException here.
            return new ActivityProgramacionDetailBinding((RelativeLayout) rootView,
                    binding_connectivityInfo, programacionDetailFragmentContainer, toolbar);
        }
        // getResourceName gives a name of the form package:id/toolbar for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
