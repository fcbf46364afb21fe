/*
 * Binds ue_cms_list_blank_item, a LinearLayout root holding a single progress bar, to a typed
 * holder. inflate inflates the layout and calls bind, which finds the progress bar by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCmsListBlankItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar ueCmsListBlankItemProgress;

    private UeCmsListBlankItemBinding(@NonNull LinearLayout rootView,
                                      @NonNull ProgressBar ueCmsListBlankItemProgress) {
        this.rootView = rootView;
        this.ueCmsListBlankItemProgress = ueCmsListBlankItemProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UeCmsListBlankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCmsListBlankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout parameters only; the view is attached by the explicit addView, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ue_cms_list_blank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCmsListBlankItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // With a single lookup, any break here always reports the progress bar's id.
        missingId:
        {
            id = R.id.ue_cms_list_blank_item_progress;
            ProgressBar ueCmsListBlankItemProgress = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListBlankItemProgress == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new UeCmsListBlankItemBinding((LinearLayout) rootView, ueCmsListBlankItemProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
