/*
 * Binds a podcast preview row. It pushes a model, a progress LiveData and a player-status LiveData
 * into a seek bar, time labels, a play/pause icon, a divider and a background. It also turns
 * clicks and seek-bar drags into calls on a PodcastPlayerInteractionListener. Each setter stores
 * its value, sets a bit in mDirtyFlags and requests a rebind; executeBindings later snapshots and
 * clears those bits and refreshes only the views whose inputs changed. The two LiveData inputs are
 * observed through local field slots 0 and 1, so their value changes re-enter the same dirty-flag
 * path through onFieldChange, while click and progress callbacks read mListener and mModel at
 * event time.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

/**
 * Implementing both Listener interfaces lets the four callback objects built in the constructor
 * forward every event here with a source id, where _internalCallbackOnClick and
 * _internalCallbackOnProgressChanged choose the listener call.
 */
public class PodcastPlayerPreviewItemBindingImpl extends PodcastPlayerPreviewItemBinding implements it.rcs.corriere.main.generated.callback.OnProgressChanged.Listener, it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings only has to resolve plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the 11-entry bindings array; slots 8, 9 and 10 are found by id,
     * and mapBindings fills the remaining slots from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_listen_preview, 8);
        sViewsWithIds.put(R.id.text_title_preview, 9);
        sViewsWithIds.put(R.id.layout_player, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback27;
    /**
     * The source ids given to the click callbacks select the branch in _internalCallbackOnClick: 1
     * is the back skip, 2 the play toggle and 3 the forward skip. The progress callback uses id 4.
     */
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;

    /**
     * Resolves the root's view hierarchy into an array of 11 slots and hands it to the private
     * constructor.
     */
    public PodcastPlayerPreviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observable local fields, matching the LiveData slots
     * 0 and 1 used by setProgressStatus and setPlayerStatus.
     */
    private PodcastPlayerPreviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Tags are cleared only on the views at slots 0 to 7; the views located by id in slots 8
        // to 10 are left alone.
        this.dividerBottom.setTag(null);
        this.imagePlayToggle.setTag(null);
        this.imageSkipSecondsBack.setTag(null);
        this.imageSkipSecondsNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerSeekbar.setTag(null);
        this.textProgress.setTag(null);
        this.textRemaining.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback27 = new it.rcs.corriere.main.generated.callback.OnProgressChanged(this, 4);
        mCallback24 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback25 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        mCallback26 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        // Ends construction with a full invalidation, so the first executeBindings pass sets every
        // view and attaches the click and seek-bar listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with 0x10. That
                // bit is part of every update mask in executeBindings (0x14, 0x11, 0x12) and is
                // the only bit that attaches listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit, including the listener bit 0x8, is still waiting for
     * executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id to the typed setters, using the same ids each setter passes to
     * notifyPropertyChanged. An unknown id returns false and changes nothing, and a value of the
     * wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setModel((it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener) variable);
        }
        else if (27 == variableId) {
            setProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) variable);
        }
        else if (23 == variableId) {
            setPlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 falls in the 0x14 mask, so a new model recomputes the separator visibility
            // and the subscribed-only background.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x8 is in no update mask, so a new listener changes no view; the callbacks
            // simply read mListener when an event fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setProgressStatus(@Nullable androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus) {
        // Swaps the observer in slot 0 to the new LiveData before the field is stored, so later
        // value changes arrive through onFieldChange. The LiveData is only observed while a
        // lifecycle owner is set on this binding.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<?>) ProgressStatus);
        this.mProgressStatus = ProgressStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPlayerStatus(@Nullable androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus) {
        // Works like setProgressStatus but uses slot 1 and bit 0x2, which drive only the
        // play/pause icon.
        updateLiveDataRegistration(1, (androidx.lifecycle.LiveData<?>) PlayerStatus);
        this.mPlayerStatus = PlayerStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the indexes given to updateLiveDataRegistration; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangePlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true for field id 0 makes the base class schedule a rebind, and bit 0x1 limits
     * that pass to the seek bar and time labels.
     */
    private boolean onChangeProgressStatus(androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as onChangeProgressStatus, but bit 0x2 limits the pass to the play/pause icon.
     */
    private boolean onChangePlayerStatus(androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock. A setter that runs after this point sets a
        // fresh bit and requests another pass, so no change is lost between reading and clearing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are copied to locals once so the whole pass uses one consistent set, even if a
        // setter replaces a field meanwhile.
        it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel model = mModel;
        androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> progressStatus = mProgressStatus;
        androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> playerStatus = mPlayerStatus;
        java.lang.Boolean modelSubscribedOnly = null;
        java.lang.Boolean modelSeparator = null;
        boolean subscribedOnly = false;
        boolean separator = false;
        boolean showSubscribedOnlyBackground = false;
        int separatorVisibility = 0;
        int backgroundColor = 0;
        android.util.Pair<java.lang.Integer, java.lang.Integer> progress = null;
        java.lang.Integer progressSecond = null;
        java.lang.Integer progressFirst = null;
        int progressMax = 0;
        int progressValue = 0;
        it.rcs.corriere.views.audio.player.AudioPlayerStatus playerStatusValue = null;
        boolean playerStatusPLAYING = false;
        android.graphics.drawable.Drawable playToggleDrawable = null;

        // Model part, run for a new model or a full invalidation. A null model or null Boolean
        // getters unbox to false, giving an INVISIBLE divider that still keeps its space and a
        // transparent background. The tinted background needs subscribedOnly true and isAbbonati
        // false for the root context; subscribedOnly true with isAbbonati true still gives
        // transparent.
        if ((dirtyFlags & 0x14L) != 0) {

                if (model != null) {
                    // read model.getSubscribedOnly()
                    modelSubscribedOnly = model.getSubscribedOnly();
                    // read model.getSeparator()
                    modelSeparator = model.getSeparator();
                }
                subscribedOnly = androidx.databinding.ViewDataBinding.safeUnbox(modelSubscribedOnly);
                separator = androidx.databinding.ViewDataBinding.safeUnbox(modelSeparator);
            if((dirtyFlags & 0x14L) != 0) {
                if(subscribedOnly) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(separator) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read model.subscribedOnly && !SessionData.INSTANCE.isAbbonati(getRoot().getContext())
                showSubscribedOnlyBackground = subscribedOnly && !it.rcs.corriere.data.SessionData.INSTANCE.isAbbonati(getRoot().getContext());
                // read model.separator ? View.VISIBLE : View.INVISIBLE
                separatorVisibility = ((separator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            if((dirtyFlags & 0x14L) != 0) {
                if(showSubscribedOnlyBackground) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read model.subscribedOnly && !SessionData.INSTANCE.isAbbonati(getRoot().getContext()) ? R.color.podcast_player_subscribed_only_background : R.color.transparent
                backgroundColor = ((showSubscribedOnlyBackground) ? (getColorFromResource(mboundView0, R.color.podcast_player_subscribed_only_background)) : (getColorFromResource(mboundView0, R.color.transparent)));
        }
        // The Pair holds the current position in first and the maximum in second, so Pair(30, 120)
        // gives the seek bar max 120 and progress 30. A null LiveData, null value or null element
        // unboxes to 0 for the seek bar, while the raw, possibly null Integers go to the text
        // adapters.
        if ((dirtyFlags & 0x11L) != 0) {

                if (progressStatus != null) {
                    // read progressStatus.getValue()
                    progress = progressStatus.getValue();
                }

                if (progress != null) {
                    // read progress.second
                    progressSecond = progress.second;
                    // read progress.first
                    progressFirst = progress.first;
                }

                progressMax = androidx.databinding.ViewDataBinding.safeUnbox(progressSecond);
                progressValue = androidx.databinding.ViewDataBinding.safeUnbox(progressFirst);
        }
        // Only PLAYING selects the pause icon; any other status, or a null one, shows the play
        // icon.
        if ((dirtyFlags & 0x12L) != 0) {

                if (playerStatus != null) {
                    // read playerStatus.getValue()
                    playerStatusValue = playerStatus.getValue();
                }

                // read playerStatus.getValue() == PLAYING
                playerStatusPLAYING = (playerStatusValue) == (it.rcs.corriere.views.audio.player.AudioPlayerStatus.PLAYING);
            if((dirtyFlags & 0x12L) != 0) {
                if(playerStatusPLAYING) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read AppCompatResources.getDrawable(imagePlayToggle.getContext(), playerStatus.getValue() == PLAYING ? R.drawable.podcast_pause : R.drawable.podcast_play)
                playToggleDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imagePlayToggle.getContext(), playerStatusPLAYING ? R.drawable.podcast_pause : R.drawable.podcast_play);
        }
        // View writes use the same masks as the computations above, so each value is applied only
        // in a pass where it was also computed.
        if ((dirtyFlags & 0x14L) != 0) {

            this.dividerBottom.setVisibility(separatorVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        // Listeners are attached only on a full invalidation. Later passes keep them because they
        // look up mListener at event time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imagePlayToggle.setOnClickListener(mCallback25);
            this.imageSkipSecondsBack.setOnClickListener(mCallback24);
            this.imageSkipSecondsNext.setOnClickListener(mCallback26);
            // Start and stop tracking are left null, so only progress changes are delivered. That
            // callback passes just the new progress and the fromUser flag to
            // listener.onProgressChanged, ignores its source id and SeekBar argument, and does
            // nothing without a listener.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.playerSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback27, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagePlayToggle, playToggleDrawable);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.playerSeekbar.setMax(progressMax);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.playerSeekbar, progressValue);
            // Remaining time is derived from both position and total, and both text adapters
            // receive the boxed values, which may be null.
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastProgressText(this.textProgress, progressFirst);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastRemainingText(this.textRemaining, progressFirst, progressSecond);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener listener = mListener;



        // listener is not null
        if (listener != null
            ) {

            // listener is not null
            listener.onProgressChanged(callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Reads mListener and mModel into locals once, so a concurrent setter cannot change them
     * between the null check and the call.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener listener = mListener;
        // model
        it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel model = mModel;


        switch(sourceId) {
            // Source 1, the back-skip button, calls onSkipSecondsClick(false); nothing happens
            // without a listener.
            case 1: {
                // listener is not null
                if (listener != null
                    ) {
                    // listener is not null

                    listener.onSkipSecondsClick(false);
                }
                break;
            }
            case 2: {
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);




                // The play toggle needs both a listener and a model because it passes five of the
                // model's values to onPlayToggleClick; if either is null the click is ignored.
                if(listenerJavaLangObjectNull && (modelJavaLangObjectNull)) {


                    // listener is not null
                    listener.onPlayToggleClick(
                        // model.getStreamingData()
                        model.getStreamingData()
                        // model.getMediaPlayerItem()
                        , model.getMediaPlayerItem()
                        // model.getPodcastId()
                        , model.getPodcastId()
                        // model.getSeriesTitle()
                        , model.getSeriesTitle()
                        // model.getNotificationId()
                        , model.getNotificationId());
                }
                break;
            }
            // Source 3, the forward-skip button, calls onSkipSecondsClick(true).
            case 3: {
                // listener is not null
                if (listener != null
                    ) {
                    // listener is not null

                    listener.onSkipSecondsClick(true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressStatus
        flag 1 (0x2L): playerStatus
        flag 2 (0x4L): model
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
        flag 5 (0x20L): model.subscribedOnly is false
        flag 6 (0x40L): model.subscribedOnly is true
        flag 7 (0x80L): model.separator ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): model.separator ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): model.subscribedOnly && !SessionData.INSTANCE.isAbbonati(getRoot().getContext()) ? R.color.podcast_player_subscribed_only_background : R.color.transparent
        flag 10 (0x400L): model.subscribedOnly && !SessionData.INSTANCE.isAbbonati(getRoot().getContext()) ? R.color.podcast_player_subscribed_only_background : R.color.transparent
        flag 11 (0x800L): playerStatus == PLAYING ? R.drawable.podcast_pause : R.drawable.podcast_play
        flag 12 (0x1000L): playerStatus == PLAYING ? R.drawable.podcast_pause : R.drawable.podcast_play
    flag mapping end*/
}
