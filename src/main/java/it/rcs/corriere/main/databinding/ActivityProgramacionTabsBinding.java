/*
 * Turns an inflated activity_programacion_tabs view tree into one object. It holds the
 * RelativeLayout root, the toolbar, the fragment_list FrameLayout and the connectivity_info
 * include as a ConnectivityOffInfoBinding. inflate only inflates and optionally attaches, then
 * hands the root to bind, which stops as soon as any of the three ids is absent.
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

public final class ActivityProgramacionTabsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConnectivityOffInfoBinding connectivityInfo;

    @NonNull
    public final FrameLayout fragmentList;

    @NonNull
    public final Toolbar toolbar;

    private ActivityProgramacionTabsBinding(@NonNull RelativeLayout rootView,
            @NonNull ConnectivityOffInfoBinding connectivityInfo,
            @NonNull FrameLayout fragmentList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.connectivityInfo = connectivityInfo;
        this.fragmentList = fragmentList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProgramacionTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProgramacionTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view by hand keeps one code path for both values of
        // attachToParent. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_programacion_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProgramacionTabsBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order and stop at the first miss. If both fragment_list and
        // toolbar were absent, the error would report only fragment_list.
        missingId: {
            id = R.id.connectivity_info;
            View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectivityInfo == null) {
                break missingId;
            }
            // connectivity_info is an included layout, so its view is wrapped by the include's own
            // bind instead of being stored directly.
            ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

            id = R.id.fragment_list;
            FrameLayout fragmentList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reaching this line means every lookup succeeded, but the unchecked cast still
            // requires the root itself to be a RelativeLayout.
            return new ActivityProgramacionTabsBinding((RelativeLayout) rootView,
                    binding_connectivityInfo, fragmentList, toolbar);
        }
        // This is reached only through a break, with id still set to the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
