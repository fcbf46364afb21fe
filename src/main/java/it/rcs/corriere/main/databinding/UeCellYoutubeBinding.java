/*
 * Binds the views of the ue_cell_youtube layout to typed fields. inflate builds the view tree from
 * the layout and passes its root to bind. bind looks up the image and the play icon by id and
 * wraps them, with the root, in an immutable holder. bind can also be called directly on an
 * existing view, which skips inflation. If either child is missing, bind throws instead of
 * returning a partly filled binding.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellYoutubeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final UEWidthMeasuredImageView ueCmsItemDetailYoutube;

    @NonNull
    public final ImageView ueCmsItemDetailYoutubePlay;

    private UeCellYoutubeBinding(@NonNull FrameLayout rootView, @NonNull UEWidthMeasuredImageView ueCmsItemDetailYoutube, @NonNull ImageView ueCmsItemDetailYoutubePlay) {
        this.rootView = rootView;
        this.ueCmsItemDetailYoutube = ueCmsItemDetailYoutube;
        this.ueCmsItemDetailYoutubePlay = ueCmsItemDetailYoutubePlay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UeCellYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCellYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here, so parent only supplies layout parameters
        // and the view is added by hand afterwards. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ue_cell_youtube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCellYoutubeBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // The first lookup that returns null breaks out of this block while id still holds that
        // lookup's id. For example, if both children are absent, only the image id is named.
        missingId:
        {
            id = R.id.ue_cms_item_detail_youtube;
            UEWidthMeasuredImageView ueCmsItemDetailYoutube = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemDetailYoutube == null) {
                break missingId;
            }

            id = R.id.ue_cms_item_detail_youtube_play;
            ImageView ueCmsItemDetailYoutubePlay = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemDetailYoutubePlay == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new UeCellYoutubeBinding((FrameLayout) rootView, ueCmsItemDetailYoutube, ueCmsItemDetailYoutubePlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
