/*
 * Declares the binding surface for the partner image layout. It holds one ImageView reference and
 * one bindable Partner with a getter and an abstract setter, plus static inflate and bind methods
 * that produce the concrete binding for podcast_partner_image. Callers inflate or bind and then
 * set the partner, and the subclass loads its image into imagePartner.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class PodcastPartnerImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imagePartner;
    // variables
    @Bindable
    protected it.rcs.corriere.views.audio.model.Partner mPartner;

    /**
     * The subclass passes 0 local fields and the ImageView already taken from its mapped slot.
     */
    protected PodcastPartnerImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imagePartner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePartner = imagePartner;
    }
    public abstract void setPartner(@Nullable it.rcs.corriere.views.audio.model.Partner Partner);
    @Nullable
    public it.rcs.corriere.views.audio.model.Partner getPartner() {
        return mPartner;
    }
    @NonNull
    public static PodcastPartnerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastPartnerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the parent only serves for layout parameters, and the caller
        // adds the view itself.
        return ViewDataBinding.<PodcastPartnerImageBinding>inflateInternal(inflater, R.layout.podcast_partner_image, root, attachToRoot, component);
    }
    @NonNull
    public static PodcastPartnerImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastPartnerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PodcastPartnerImageBinding>inflateInternal(inflater, R.layout.podcast_partner_image, null, false, component);
    }
    public static PodcastPartnerImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastPartnerImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from podcast_partner_image for the cast to hold.
        return (PodcastPartnerImageBinding)bind(component, view, R.layout.podcast_partner_image);
    }
}
