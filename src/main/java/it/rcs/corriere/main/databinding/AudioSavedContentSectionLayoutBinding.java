/*
 * Declares the views and bindable variables of the saved-content section layout: a title, a
 * RecyclerView, a load-more flag and a load-more listener. Its static factories inflate
 * audio_saved_content_section_layout or attach to a view already inflated from it. The setters are
 * abstract, so the implementation class decides how a change marks dirty state and refreshes the
 * views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener;

public abstract class AudioSavedContentSectionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final TextView title;

    /**
     * The implementation unboxes a null flag as false, which hides the load-more button.
     */
    @Bindable
    protected Boolean mShowLoadMoreEpisodes;
    @Bindable
    protected LoadMoreClickListener mListener;

    /**
     * The views arrive from the implementation's bindings array; this constructor only stores
     * them.
     */
    protected AudioSavedContentSectionLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }
    public abstract void setShowLoadMoreEpisodes(@Nullable Boolean showLoadMoreEpisodes);
    @Nullable
    public Boolean getShowLoadMoreEpisodes() {
        return mShowLoadMoreEpisodes;
    }
    public abstract void setListener(@Nullable LoadMoreClickListener listener);
    @Nullable
    public LoadMoreClickListener getListener() {
        return mListener;
    }

    /**
     * Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
     * parameters and the view is not added to it.
     */
    @NonNull
    public static AudioSavedContentSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AudioSavedContentSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AudioSavedContentSectionLayoutBinding>inflateInternal(inflater, R.layout.audio_saved_content_section_layout, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the inflated root is neither attached nor given layout parameters
     * from a parent.
     */
    @NonNull
    public static AudioSavedContentSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AudioSavedContentSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AudioSavedContentSectionLayoutBinding>inflateInternal(inflater, R.layout.audio_saved_content_section_layout, null, false, component);
    }
    /**
     * The view must be the root of this layout; the binding found for it is cast to this type.
     */
    public static AudioSavedContentSectionLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AudioSavedContentSectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (AudioSavedContentSectionLayoutBinding)bind(component, view, R.layout.audio_saved_content_section_layout);
    }
}
