/*
 * Exposes the views of the podcast_description_item layout as public final fields (a bottom
 * divider image plus author, date and description text views) and holds the PodcastDetailRow they
 * display. The subclass's setDetailRow stores the row in mDetailRow, and getDetailRow reads it
 * back. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.podcast_description_item. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastDetailRow;

public abstract class PodcastDescriptionItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dividerBottom;

    @NonNull
    public final TextView textAuthor;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textDescription;

    @Bindable
    protected PodcastDetailRow mDetailRow;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The implementation
     * passes 0.
     */
    protected PodcastDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView dividerBottom, TextView textAuthor, TextView textDate, TextView textDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerBottom = dividerBottom;
        this.textAuthor = textAuthor;
        this.textDate = textDate;
        this.textDescription = textDescription;
    }

    public abstract void setDetailRow(PodcastDetailRow detailRow);

    public PodcastDetailRow getDetailRow() {
        return mDetailRow;
    }

    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With attachToRoot false the layout gets root's layout parameters but
        // is not added to it.
        return ViewDataBinding.<PodcastDescriptionItemBinding>inflateInternal(inflater, R.layout.podcast_description_item, root, attachToRoot, component);
    }

    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters are applied and the view is
        // not attached anywhere.
        return ViewDataBinding.<PodcastDescriptionItemBinding>inflateInternal(inflater, R.layout.podcast_description_item, null, false, component);
    }

    public static PodcastDescriptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PodcastDescriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the base type. The layout id
        // tells bind which binding class the view belongs to.
        return (PodcastDescriptionItemBinding)bind(component, view, R.layout.podcast_description_item);
    }
}
