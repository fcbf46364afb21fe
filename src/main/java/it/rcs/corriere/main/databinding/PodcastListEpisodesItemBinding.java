/*
 * Wraps the podcast_list_episodes_item layout. Its one exposed view is the RecyclerView
 * recyclerViewEpisodes, and it declares no bindable variables. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.podcast_list_episodes_item, and bind finds the
 * binding for a view already inflated from that layout. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.main.R;

public abstract class PodcastListEpisodesItemBinding extends ViewDataBinding {
    /**
     * Nothing in this class configures the list. It gets no adapter or layout manager here.
     */
    @NonNull
    public final RecyclerView recyclerViewEpisodes;

    /**
     * _localFieldCount counts the observable fields the concrete binding watches.
     */
    protected PodcastListEpisodesItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerViewEpisodes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewEpisodes = recyclerViewEpisodes;
    }

    @NonNull
    public static PodcastListEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastListEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With attachToRoot false the list gets root's layout parameters but is
        // not added to it.
        return ViewDataBinding.<PodcastListEpisodesItemBinding>inflateInternal(inflater, R.layout.podcast_list_episodes_item, root, attachToRoot, component);
    }

    @NonNull
    public static PodcastListEpisodesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastListEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters are applied.
        return ViewDataBinding.<PodcastListEpisodesItemBinding>inflateInternal(inflater, R.layout.podcast_list_episodes_item, null, false, component);
    }

    public static PodcastListEpisodesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PodcastListEpisodesItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding returned by bind.
        return (PodcastListEpisodesItemBinding)bind(component, view, R.layout.podcast_list_episodes_item);
    }
}
