/*
 * Declares the typed view fields and bindable values of the podcast topic header item layout,
 * along with static helpers that inflate or bind that layout and return this type. The setters are
 * abstract, so a concrete subclass decides how each value reaches the views. The getters only
 * return the stored fields, which stay null until set.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class PodcastTopicHeaderItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageArrow;
    @NonNull
    public final android.widget.TextView textSubtitle;
    @NonNull
    public final android.widget.TextView textTitle;
    @Bindable
    protected java.lang.Boolean mArrowVisible;
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener mListener;
    @Bindable
    protected java.lang.String mJsonUrl;
    @Bindable
    protected java.lang.String mSubtitle;
    /**
     * Receives the views already resolved from the layout; the local field count is passed
     * unchanged to ViewDataBinding for observable tracking.
     */
    protected PodcastTopicHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageArrow
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageArrow = imageArrow;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
    public abstract void setArrowVisible(@Nullable java.lang.Boolean ArrowVisible);
    @Nullable
    public java.lang.Boolean getArrowVisible() {
        return mArrowVisible;
    }
    public abstract void setTitle(@Nullable java.lang.String Title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    public abstract void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener Listener);
    @Nullable
    public it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener getListener() {
        return mListener;
    }
    public abstract void setJsonUrl(@Nullable java.lang.String JsonUrl);
    @Nullable
    public java.lang.String getJsonUrl() {
        return mJsonUrl;
    }
    public abstract void setSubtitle(@Nullable java.lang.String Subtitle);
    @Nullable
    public java.lang.String getSubtitle() {
        return mSubtitle;
    }
    /**
     * Uses the default binding component held by DataBindingUtil, which may be null.
     */
    @NonNull
    public static PodcastTopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.podcast_topic_header_item; with attachToRoot false the parent only
     * supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    @Deprecated
    public static PodcastTopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PodcastTopicHeaderItemBinding>inflateInternal(inflater, R.layout.podcast_topic_header_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root gets no layout parameters from a container.
     */
    @NonNull
    public static PodcastTopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastTopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PodcastTopicHeaderItemBinding>inflateInternal(inflater, R.layout.podcast_topic_header_item, null, false, component);
    }
    /**
     * Binds a view already inflated from podcast_topic_header_item, using the default component.
     */
    public static PodcastTopicHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastTopicHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PodcastTopicHeaderItemBinding)bind(component, view, R.layout.podcast_topic_header_item);
    }
}
