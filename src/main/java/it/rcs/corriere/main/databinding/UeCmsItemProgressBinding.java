/*
 * Wraps the ue_cms_item_progress layout, a RelativeLayout root holding a progress bar and a
 * custom-font text, in a holder with typed fields. inflate turns the layout into views and hands
 * the root to bind. bind fetches the two children by id and exposes the root a second time as
 * ueCmsItemProgressView. A missing child stops bind with an exception naming that view's id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCmsItemProgressBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar ueCmsItemProgressBar;

    @NonNull
    public final TextViewCustomFont ueCmsItemProgressText;

    /**
     * This refers to the same instance as rootView; it is not found among the children.
     */
    @NonNull
    public final RelativeLayout ueCmsItemProgressView;

    private UeCmsItemProgressBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ueCmsItemProgressBar, @NonNull TextViewCustomFont ueCmsItemProgressText, @NonNull RelativeLayout ueCmsItemProgressView) {
        this.rootView = rootView;
        this.ueCmsItemProgressBar = ueCmsItemProgressBar;
        this.ueCmsItemProgressText = ueCmsItemProgressText;
        this.ueCmsItemProgressView = ueCmsItemProgressView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UeCmsItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCmsItemProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view while parent still provides layout
        // parameters. The manual addView that follows requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ue_cms_item_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCmsItemProgressBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // id is overwritten before each lookup, so when a lookup fails and breaks out, it names
        // exactly the view that was missing. The progress bar is checked before the text.
        missingId:
        {
            id = R.id.ue_cms_item_progress_bar;
            ProgressBar ueCmsItemProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemProgressBar == null) {
                break missingId;
            }

            id = R.id.ue_cms_item_progress_text;
            TextViewCustomFont ueCmsItemProgressText = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemProgressText == null) {
                break missingId;
            }

            // The child search skips the root, so the root is cast rather than searched for. A
            // root of any other type throws ClassCastException.
            RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

            return new UeCmsItemProgressBinding((RelativeLayout) rootView, ueCmsItemProgressBar,
                    ueCmsItemProgressText, ueCmsItemProgressView);
        }
        // The resource name, rather than the raw integer, makes the failure message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
