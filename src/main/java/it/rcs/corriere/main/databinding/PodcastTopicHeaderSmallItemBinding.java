/*
 * Declares the bottom divider view and the separator and title values of the small topic header
 * item layout, plus static helpers that inflate or bind podcast_topic_header_small_item and return
 * this type. The setters are abstract and left to a subclass. The getters return the stored
 * fields, which stay null until set.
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

public abstract class PodcastTopicHeaderSmallItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView dividerBottom;
    @Bindable
    protected java.lang.Boolean mSeparator;
    @Bindable
    protected java.lang.String mTitle;
    /**
     * Stores the divider resolved from the layout and passes the local field count to
     * ViewDataBinding unchanged.
     */
    protected PodcastTopicHeaderSmallItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView dividerBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerBottom = dividerBottom;
    }
    public abstract void setSeparator(@Nullable java.lang.Boolean Separator);
    @Nullable
    public java.lang.Boolean getSeparator() {
        return mSeparator;
    }
    public abstract void setTitle(@Nullable java.lang.String Title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    /**
     * Uses DataBindingUtil's default component; with attachToRoot false the parent only supplies
     * layout parameters.
     */
    @NonNull
    public static PodcastTopicHeaderSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastTopicHeaderSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PodcastTopicHeaderSmallItemBinding>inflateInternal(inflater, R.layout.podcast_topic_header_small_item, root, attachToRoot, component);
    }
    @NonNull
    public static PodcastTopicHeaderSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastTopicHeaderSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PodcastTopicHeaderSmallItemBinding>inflateInternal(inflater, R.layout.podcast_topic_header_small_item, null, false, component);
    }
    /**
     * Binds a view already inflated from podcast_topic_header_small_item, using the default
     * component.
     */
    public static PodcastTopicHeaderSmallItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastTopicHeaderSmallItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PodcastTopicHeaderSmallItemBinding)bind(component, view, R.layout.podcast_topic_header_small_item);
    }
}
