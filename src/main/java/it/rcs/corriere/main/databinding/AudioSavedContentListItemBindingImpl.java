/*
 * Binds one saved-audio-episode list row to an AudioSavedContentUIModel and a
 * SavedContentsListener. The episode and listener setters set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits. When the episode bit or the
 * full-invalidation bit is pending, it copies episode fields into the row's text and image views;
 * it attaches the four click callbacks only on full invalidation. Each callback carries a source
 * id that _internalCallbackOnClick maps to a listener call, using the listener and episode held at
 * click time.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

/**
 * Implementing the callback Listener interface lets the four OnClickListener objects route clicks
 * back to this binding with their source id.
 */
public class AudioSavedContentListItemBindingImpl extends AudioSavedContentListItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 10 to 13 in the bindings
        // array; slots 0 to 9 hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view_image, 10);
        sViewsWithIds.put(R.id.layout_buttons, 11);
        sViewsWithIds.put(R.id.space_bottom, 12);
        sViewsWithIds.put(R.id.divider_bottom, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AudioSavedContentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one slot per mapped view, indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AudioSavedContentListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the id-only and expression-bound views to the base class in its parameter order;
        // the 0 is the number of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.legacy.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, so the
        // views keep no binding data in their tags.
        this.imagePodcast.setTag(null);
        this.imageTogglePlayer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textAuthor.setTag(null);
        this.textEpisodeNumber.setTag(null);
        this.textTitle.setTag(null);
        // setRootTag links the root view to this binding, so a later bind on that view finds the
        // same binding.
        setRootTag(root);
        // listeners
        mCallback33 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 4);
        // Source ids: 4 for imageTogglePlayer, 1 for the layout at index 1, 3 for the image at
        // index 7 and 2 for the image at index 6; executeBindings attaches them and
        // _internalCallbackOnClick maps the ids back to listener calls.
        mCallback30 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback32 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        mCallback31 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        // Starts with everything pending, so the first executeBindings sets the texts, the image
        // and the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidation bit; executeBindings tests it alone for the click
                // listeners and inside mask 0x30 for the episode views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit 0x8, which executeBindings
            // never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this layout does not
     * declare; a value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setPlayerImageUrl((String) variable);
        }
        else if (25 == variableId) {
            setPodcastId((String) variable);
        }
        else if (9 == variableId) {
            setEpisodeNumber((String) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.SavedContentsListener) variable);
        }
        else if (6 == variableId) {
            setEpisode((it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayerImageUrl(@Nullable String PlayerImageUrl) {
        this.mPlayerImageUrl = PlayerImageUrl;
    }
    public void setPodcastId(@Nullable String PodcastId) {
        this.mPodcastId = PodcastId;
    }
    public void setEpisodeNumber(@Nullable String EpisodeNumber) {
        this.mEpisodeNumber = EpisodeNumber;
    }
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.SavedContentsListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x8 only marks the binding as pending; no view depends on it, because clicks
            // read mListener at the moment they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setEpisode(@Nullable it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            // Bit 0x10 falls inside mask 0x30, so a new episode rewrites every episode-driven view
            // on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a setter running during this pass
            // sets a fresh bit and schedules another pass instead of having its bit cleared
            // unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.rcs.corriere.views.audio.view.listeners.SavedContentsListener listener = mListener;
        it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel episode = mEpisode;

        java.lang.String episodeFormatedPubicationDate = null;
        java.lang.String uIModelAuthor = null;
        java.lang.String episodeDurationLabel = null;
        java.lang.String episodeArtworkUrl = null;
        java.lang.String episodeTitle = null;
        java.lang.String stringFormatMAuthor = null;

        if ((dirtyFlags & 0x30L) != 0) {



                // With a null episode all five strings stay null, and the views receive null text
                // and a null artwork URL.
                if (episode != null) {
                    // read episode.formattedPublicationDate
                    episodeFormatedPubicationDate = episode.getFormattedPublicationDate();
                    // read episode.durationLabel
                    episodeDurationLabel = episode.getDurationLabel();
                    // read episode.artworkUrl
                    episodeArtworkUrl = episode.getArtworkUrl();
                    // read episode.title
                    episodeTitle = episode.getTitle();
                    // read episode.author
                    uIModelAuthor = episode.getAuthor();
                }


                // The author is shown with one trailing space; as with any Java string
                // concatenation, a null author becomes the text null followed by the space.
                stringFormatMAuthor = uIModelAuthor + " ";
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // loadImage receives the artwork URL for imagePodcast, which may be null when there is
            // no episode.
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, episodeArtworkUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, episodeDurationLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, stringFormatMAuthor);
            // textEpisodeNumber shows the formatted publication date, and mboundView8 shows the
            // duration label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEpisodeNumber, episodeFormatedPubicationDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, episodeTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The callback objects never change, so they are attached once per full invalidation
            // and are not reattached when the listener or episode changes.
            this.imageTogglePlayer.setOnClickListener(mCallback33);
            this.mboundView1.setOnClickListener(mCallback30);
            this.mboundView6.setOnClickListener(mCallback31);
            this.mboundView7.setOnClickListener(mCallback32);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        it.rcs.corriere.views.audio.view.listeners.SavedContentsListener listener = mListener;
        // episode
        it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel episode = mEpisode;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Clicks arriving while no listener is set are dropped; the episode passed to the listener
        // may be null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Sources 4 and 1 both call onEpisodeClick, source 3 calls onEpisodeShare and source 2
            // calls onEpisodeSaveToggle; any other id does nothing.
            switch(sourceId) {
                case 4: {
                    // listener.onEpisodeClick(episode)
                    listener.onEpisodeClick(episode);
                    break;
                }
                case 1: {
                    // listener.onEpisodeClick(episode)
                    listener.onEpisodeClick(episode);
                    break;
                }
                case 3: {
                    // listener.onEpisodeShare(episode)
                    listener.onEpisodeShare(episode);
                    break;
                }
                case 2: {
                    // listener.onEpisodeSaveToggle(episode)
                    listener.onEpisodeSaveToggle(episode);
                    break;
                }
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback31;
}
