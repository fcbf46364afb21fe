/*
 * Declares the data-binding surface of the tabbed podcast row. It holds nine view references that
 * the subclass constructor supplies, plus four bindable variables, each with a getter and an
 * abstract setter. Static inflate and bind methods build the concrete binding for the
 * podcast_list_item_tabbed_row layout. Callers inflate or bind through these methods and then set
 * the variables, and the subclass turns those values into view state.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public abstract class PodcastListItemTabbedRowBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardImagePodcast;
    @NonNull
    public final ImageView dividerBottom;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imageCornerBackground;
    @NonNull
    public final ImageView imagePodcast;
    @NonNull
    public final ImageView imageShare;
    @NonNull
    public final LinearLayout layoutButtons;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final TextView textAuthor;
    @NonNull
    public final TextView textTitle;
    /**
     * Bindable fields are written only by the subclass setters; the getters return whatever was
     * last set, which is null until then.
     */
    @Bindable
    protected it.rcs.corriere.views.audio.model.PodcastItem mPodcast;
    /**
     * Boxed Integer, so it can be null when no position has been given.
     */
    @Bindable
    protected Integer mItemPosition;
    /**
     * The two listener types are kept separate: the topic listener receives row taps, and the
     * podcast listener receives the save and share actions in the subclass.
     */
    @Bindable
    protected it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener mListenerTopic;
    @Bindable
    protected it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener mListenerPodcast;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the subclass
     * passes 0. The view arguments arrive already cast from the slots mapBindings filled, and each
     * is stored once in a final field.
     */
    protected PodcastListItemTabbedRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardImagePodcast
        , ImageView dividerBottom
        , com.google.android.material.imageview.ShapeableImageView imageCornerBackground
        , ImageView imagePodcast
        , ImageView imageShare
        , LinearLayout layoutButtons
        , LinearLayout layoutContainer
        , TextView textAuthor
        , TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImagePodcast = cardImagePodcast;
        this.dividerBottom = dividerBottom;
        this.imageCornerBackground = imageCornerBackground;
        this.imagePodcast = imagePodcast;
        this.imageShare = imageShare;
        this.layoutButtons = layoutButtons;
        this.layoutContainer = layoutContainer;
        this.textAuthor = textAuthor;
        this.textTitle = textTitle;
    }
    public abstract void setPodcast(@Nullable it.rcs.corriere.views.audio.model.PodcastItem Podcast);
    @Nullable
    public it.rcs.corriere.views.audio.model.PodcastItem getPodcast() {
        return mPodcast;
    }
    public abstract void setItemPosition(@Nullable Integer ItemPosition);
    @Nullable
    public Integer getItemPosition() {
        return mItemPosition;
    }
    public abstract void setListenerTopic(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener ListenerTopic);
    @Nullable
    public it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener getListenerTopic() {
        return mListenerTopic;
    }
    public abstract void setListenerPodcast(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener ListenerPodcast);
    @Nullable
    public it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener getListenerPodcast() {
        return mListenerPodcast;
    }
    @NonNull
    public static PodcastListItemTabbedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastListItemTabbedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the library builds for it;
        // when attachToRoot is false, the parent only supplies layout parameters and the caller
        // adds the view.
        return ViewDataBinding.<PodcastListItemTabbedRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_tabbed_row, root, attachToRoot, component);
    }
    @NonNull
    public static PodcastListItemTabbedRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PodcastListItemTabbedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container.
        return ViewDataBinding.<PodcastListItemTabbedRowBinding>inflateInternal(inflater, R.layout.podcast_list_item_tabbed_row, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static PodcastListItemTabbedRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastListItemTabbedRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from podcast_list_item_tabbed_row; a view from any other
        // layout does not give this binding type.
        return (PodcastListItemTabbedRowBinding)bind(component, view, R.layout.podcast_list_item_tabbed_row);
    }
}
