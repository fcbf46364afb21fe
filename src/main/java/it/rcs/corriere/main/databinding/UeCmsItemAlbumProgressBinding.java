/*
 * Holds typed references to the ue_cms_item_album_progress layout: a progress bar, a custom-font
 * text and the RelativeLayout root. inflate builds the view tree from the layout and delegates to
 * bind, which finds the two children by id and throws if either is absent. The root also serves as
 * ueCmsItemProgressView, so that field and getRoot return the same object.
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

public final class UeCmsItemAlbumProgressBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar ueCmsItemProgressBar;

    @NonNull
    public final TextViewCustomFont ueCmsItemProgressText;

    /**
     * This is the same object as rootView; bind sets it from the root itself, not from a child
     * lookup.
     */
    @NonNull
    public final RelativeLayout ueCmsItemProgressView;

    private UeCmsItemAlbumProgressBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ueCmsItemProgressBar, @NonNull TextViewCustomFont ueCmsItemProgressText, @NonNull RelativeLayout ueCmsItemProgressView) {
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
    public static UeCmsItemAlbumProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCmsItemAlbumProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view by hand lets parent supply layout
        // parameters without the inflater attaching it. With attachToParent true, parent must not
        // be null.
        View root = inflater.inflate(R.layout.ue_cms_item_album_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCmsItemAlbumProgressBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null, so only the first missing id
            // is reported. If both are absent, the message names the progress bar.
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

            // The child search never checks the root itself, so the root is cast here instead of
            // looked up by id. A root that is not a RelativeLayout throws ClassCastException.
            RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

            return new UeCmsItemAlbumProgressBinding((RelativeLayout) rootView, ueCmsItemProgressBar, ueCmsItemProgressText, ueCmsItemProgressView);
        }
        // This line is reached only after a break. getResourceName turns the numeric id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
