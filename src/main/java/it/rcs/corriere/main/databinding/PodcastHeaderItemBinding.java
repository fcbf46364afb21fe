/*
 * Exposes the eight views of the podcast_header_item layout as public final fields: the image
 * card, podcast image, corner background, save and share icons, episode number and title texts,
 * and bottom divider. It also holds two bindable values, the PodcastDetailRow shown and a
 * PodcastInteractionListener for taps. The subclass implements both setters, and the getters
 * return the stored fields. The inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.podcast_header_item, supplying
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastDetailRow;
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener;

public abstract class PodcastHeaderItemBinding extends ViewDataBinding {
    /**
     * The implementation finds this card through its view id rather than a binding expression, and
     * never writes to it.
     */
    @NonNull
    public final CardView cardImagePodcast;

    @NonNull
    public final ImageView dividerBottom;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imageCornerBackground;

    @NonNull
    public final ImageView imagePodcast;

    @NonNull
    public final ImageView imageSaveContent;

    @NonNull
    public final ImageView imageShare;

    @NonNull
    public final TextView textEpisodeNumber;

    @NonNull
    public final TextView textTitle;

    /**
     * Read when save or share is tapped. While it is null, taps do nothing.
     */
    @Bindable
    protected PodcastInteractionListener mListener;

    /**
     * Source of every text, image and visibility in this layout. It may be null.
     */
    @Bindable
    protected PodcastDetailRow mDetailRow;

    /**
     * Views arrive in the order the implementation casts them from its mapped array.
     */
    protected PodcastHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardImagePodcast, ImageView dividerBottom,
            com.google.android.material.imageview.ShapeableImageView imageCornerBackground,
            ImageView imagePodcast, ImageView imageSaveContent, ImageView imageShare,
            TextView textEpisodeNumber, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImagePodcast = cardImagePodcast;
        this.dividerBottom = dividerBottom;
        this.imageCornerBackground = imageCornerBackground;
        this.imagePodcast = imagePodcast;
        this.imageSaveContent = imageSaveContent;
        this.imageShare = imageShare;
        this.textEpisodeNumber = textEpisodeNumber;
        this.textTitle = textTitle;
    }

    public abstract void setListener(PodcastInteractionListener listener);

    public PodcastInteractionListener getListener() {
        return mListener;
    }

    public abstract void setDetailRow(PodcastDetailRow detailRow);

    public PodcastDetailRow getDetailRow() {
        return mDetailRow;
    }

    @NonNull
    public static PodcastHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With attachToRoot false the layout takes root's layout parameters
        // without being added to it.
        return ViewDataBinding.<PodcastHeaderItemBinding>inflateInternal(inflater, R.layout.podcast_header_item, root, attachToRoot, component);
    }

    @NonNull
    public static PodcastHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters apply.
        return ViewDataBinding.<PodcastHeaderItemBinding>inflateInternal(inflater, R.layout.podcast_header_item, null, false, component);
    }

    public static PodcastHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PodcastHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding that bind returns.
        return (PodcastHeaderItemBinding)bind(component, view, R.layout.podcast_header_item);
    }
}
