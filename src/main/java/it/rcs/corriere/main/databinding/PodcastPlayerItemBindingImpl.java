/*
 * Binds a podcast player row's views to a player view model, an interaction listener and two
 * LiveData values holding playback progress and player status. Each setter stores its value, sets
 * its bit in mDirtyFlags and requests a rebind, and LiveData changes reach onFieldChange, which
 * sets the same bits. executeBindings takes and clears the flags under the lock, then refreshes
 * only the groups of views whose bits are set; the full-rebind bit also installs the click and
 * seek listeners. Those listeners come back through numbered callbacks into
 * _internalCallbackOnClick and _internalCallbackOnProgressChanged, which read the current model
 * and listener at that moment and forward the event to the listener.
 */
package it.rcs.corriere.main.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.BindingAdaptersKt;
import it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel;
import it.rcs.corriere.views.audio.player.AudioPlayerStatus;
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener;

/**
 * Implements both callback listener interfaces so that each wrapped click or progress callback
 * built in the constructor carries a source id and calls back into this object.
 */
public class PodcastPlayerItemBindingImpl extends PodcastPlayerItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener, it.rcs.corriere.main.generated.callback.OnProgressChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // 0x1 progressStatus, 0x2 playerStatus, 0x4 model, 0x8 listener, 0x10 full rebind
    private long mDirtyFlags = -1L;

    /**
     * Root ConstraintLayout, whose background color follows the model's subscribed-only flag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each mCallback field wraps this object with a fixed source id, and the field's suffix is not
     * that id: mCallback6, for example, carries 3 and is set on the play toggle.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;

    static {
        // The layout includes no other layouts, so mapBindings receives null for includes.
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // Only layout_player is looked up by id, into slot 12 of the bindings array, which the
        // private constructor passes on as the LinearLayout.
        sViewsWithIds.put(it.rcs.corriere.main.R.id.layout_player, 12);
    }
    public PodcastPlayerItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // mapBindings fills an array of 13 views, indexes 0 to 12, which the private constructor
        // unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PodcastPlayerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The 2 declares two observable slots: slot 0 for progressStatus and slot 1 for
        // playerStatus, the same numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.SeekBar) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
        );
        this.dividerBottom.setTag(null);
        this.imageEpisodeBack.setTag(null);
        this.imageEpisodeNext.setTag(null);
        this.imagePlayToggle.setTag(null);
        this.imageSkipSecondsBack.setTag(null);
        this.imageSkipSecondsNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerSeekbar.setTag(null);
        this.textListenPreview.setTag(null);
        this.textProgress.setTag(null);
        this.textRemaining.setTag(null);
        this.textTranscription.setTag(null);
        // Stores this binding on the root view so a later lookup for the same view finds it.
        setRootTag(root);
        // listeners
        mCallback6 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 episode back, 2 skip back, 3 play toggle, 4 skip forward, 5 episode next,
        // 6 seek bar progress, 7 transcription; they must match the cases in the two callback
        // methods below.
        mCallback9 = new it.rcs.corriere.main.generated.callback.OnProgressChanged(this, 6);
        mCallback5 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        mCallback8 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 5);
        mCallback4 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback10 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 7);
        mCallback7 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 4);
        // Sets the full-rebind bit so the first executeBindings fills every view and installs the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone makes every block in executeBindings run,
                // because each block's mask includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a LiveData change, means the views do not yet show
            // the current data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids must agree with the ones each setter passes to notifyPropertyChanged; an
        // unknown id changes nothing and returns false, and a value of the wrong type fails at the
        // cast.
        if (16 == variableId) {
            setModel((it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel) variable);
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
    public void setModel(@Nullable it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel Model) {
        // Model and listener are plain fields, so only their bits and a rebind are needed, with no
        // observer registration.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own model property, then schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setProgressStatus(@Nullable androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus) {
        // Registering first makes slot 0 observe the new LiveData in place of the old one, so
        // later value changes reach onFieldChange.
        updateLiveDataRegistration(0, ProgressStatus);
        this.mProgressStatus = ProgressStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPlayerStatus(@Nullable androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus) {
        // Same pattern as setProgressStatus, using slot 1 and bit 0x2.
        updateLiveDataRegistration(1, PlayerStatus);
        this.mPlayerStatus = PlayerStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given at registration; returning true tells the base
        // class a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangePlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressStatus(androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus, int fieldId) {
        // Only a change reported with fieldId 0 marks progress dirty; any other fieldId is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerStatus(androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus, int fieldId) {
        // Same rule as onChangeProgressStatus, marking bit 0x2 for the player status.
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
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        PodcastPlayerViewModel model = mModel;
        PodcastPlayerInteractionListener listener = mListener;
        LiveData<Pair<Integer, Integer>> progressStatus = mProgressStatus;
        LiveData<AudioPlayerStatus> playerStatus = mPlayerStatus;
        Boolean modelSubscribedOnly = null;
        String modelNextPodcastJsonUrl = null;
        String modelTranscription = null;
        Boolean modelSeparator = null;
        String modelPreviousPodcastJsonUrl = null;
        boolean modelHasNextPodcast = false;
        boolean modelHasPreviousPodcast = false;
        int modelSubscribedOnlyVisibility = 0;
        int modelSubscribedOnlyBackgroundColor = 0;
        int modelSeparatorVisibility = 0;
        int modelNextPodcastVisibility = 0;
        int modelPreviousPodcastVisibility = 0;
        int modelTranscriptionVisibility = 0;
        Pair<Integer, Integer> progressStatusValue = null;
        Integer progressStatusValueFirst = null;
        Integer progressStatusValueSecond = null;
        int progressStatusValueFirstInt = 0;
        int progressStatusValueSecondInt = 0;
        AudioPlayerStatus playerStatusValue = null;
        boolean playerStatusIsPlaying = false;
        Drawable imagePlayToggleDrawable = null;

        // 0x14 is the model bit or full rebind; every model-driven value is derived here and keeps
        // its default when model is null.
        if ((dirtyFlags & 0x14L) != 0) {

                // With a null model all strings stay null and both Booleans unbox to false, so
                // both episode buttons are INVISIBLE and not clickable, the transcription is GONE,
                // the preview label is GONE, the background is transparent and the divider is
                // INVISIBLE.
                if (model != null) {
                    // read model.subscribedOnly
                    modelSubscribedOnly = model.getSubscribedOnly();
                    // read model.nextPodcastJsonUrl
                    modelNextPodcastJsonUrl = model.getNextPodcastJsonUrl();
                    // read model.transcription
                    modelTranscription = model.getTranscription();
                    // read model.separator
                    modelSeparator = model.getSeparator();
                    // read model.previousPodcastJsonUrl
                    modelPreviousPodcastJsonUrl = model.getPreviousPodcastJsonUrl();
                }

                // safeUnbox turns a null Boolean into false, so a missing flag behaves like an
                // explicit false.
                boolean modelSubscribedOnlyBoolean = ViewDataBinding.safeUnbox(modelSubscribedOnly);
                boolean modelNextPodcastJsonUrlEmpty = TextUtils.isEmpty(modelNextPodcastJsonUrl);
                boolean modelTranscriptionEmpty = TextUtils.isEmpty(modelTranscription);
                boolean modelSeparatorBoolean = ViewDataBinding.safeUnbox(modelSeparator);
                boolean modelPreviousPodcastJsonUrlEmpty = TextUtils.isEmpty(modelPreviousPodcastJsonUrl);
            if((dirtyFlags & 0x14L) != 0) {
                if(modelSubscribedOnlyBoolean) {
                        dirtyFlags |= 0x40100L;
                }
                else {
                        dirtyFlags |= 0x20080L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(modelSeparatorBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read model.subscribedOnly ? View.VISIBLE : View.GONE
                modelSubscribedOnlyVisibility = modelSubscribedOnlyBoolean ? View.VISIBLE : View.GONE;
                // read model.subscribedOnly ? @color/podcast_player_subscribed_only_background : @color/transparent
                modelSubscribedOnlyBackgroundColor = modelSubscribedOnlyBoolean
                        ? getColorFromResource(mboundView0, R.color.podcast_player_subscribed_only_background)
                        : getColorFromResource(mboundView0, R.color.transparent);
                // Example: a nextPodcastJsonUrl of null or "" gives false, so imageEpisodeNext
                // becomes INVISIBLE, unfocusable and unclickable; any non-empty string shows it.
                modelHasNextPodcast = !modelNextPodcastJsonUrlEmpty;
                // read model.separator ? View.VISIBLE : View.INVISIBLE
                modelSeparatorVisibility = modelSeparatorBoolean ? View.VISIBLE : View.INVISIBLE;
                modelHasPreviousPodcast = !modelPreviousPodcastJsonUrlEmpty;
            if((dirtyFlags & 0x14L) != 0) {
                if(modelHasNextPodcast) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(!modelTranscriptionEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(modelHasPreviousPodcast) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read !TextUtils.isEmpty(model.nextPodcastJsonUrl) ? View.VISIBLE : View.INVISIBLE
                modelNextPodcastVisibility = modelHasNextPodcast ? View.VISIBLE : View.INVISIBLE;
                // read !TextUtils.isEmpty(model.transcription) ? View.VISIBLE : View.GONE
                modelTranscriptionVisibility = !modelTranscriptionEmpty ? View.VISIBLE : View.GONE;
                // read !TextUtils.isEmpty(model.previousPodcastJsonUrl) ? View.VISIBLE : View.INVISIBLE
                modelPreviousPodcastVisibility = modelHasPreviousPodcast ? View.VISIBLE : View.INVISIBLE;
        }
        // 0x11 is the progress bit or full rebind. A null LiveData, a null value or a null element
        // unboxes to 0; for Pair(30, 120) the seek bar gets max 120 and progress 30.
        if ((dirtyFlags & 0x11L) != 0) {

                if (progressStatus != null) {
                    // read progressStatus.getValue()
                    progressStatusValue = progressStatus.getValue();
                }

                if (progressStatusValue != null) {
                    // read progressStatus.getValue().second
                    progressStatusValueSecond = progressStatusValue.second;
                    // read progressStatus.getValue().first
                    progressStatusValueFirst = progressStatusValue.first;
                }

                progressStatusValueSecondInt = ViewDataBinding.safeUnbox(progressStatusValueSecond);
                progressStatusValueFirstInt = ViewDataBinding.safeUnbox(progressStatusValueFirst);
        }
        // Any status other than PLAYING, including a null LiveData or value, selects the play
        // icon; only PLAYING selects pause.
        if ((dirtyFlags & 0x12L) != 0) {

                if (playerStatus != null) {
                    // read playerStatus.getValue()
                    playerStatusValue = playerStatus.getValue();
                }

                // read (playerStatus.getValue()) == (AudioPlayerStatus.PLAYING)
                playerStatusIsPlaying = playerStatusValue == AudioPlayerStatus.PLAYING;
            if((dirtyFlags & 0x12L) != 0) {
                if(playerStatusIsPlaying) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read AppCompatResources.getDrawable(imagePlayToggle.getContext(), (playerStatus.getValue()) == (AudioPlayerStatus.PLAYING) ? @drawable/podcast_pause : @drawable/podcast_play)
                imagePlayToggleDrawable = AppCompatResources.getDrawable(imagePlayToggle.getContext(),
                        playerStatusIsPlaying ? R.drawable.podcast_pause : R.drawable.podcast_play);
        }
        // Episode buttons are hidden with INVISIBLE rather than GONE, so they keep their space in
        // the row and the controls do not shift.
        if ((dirtyFlags & 0x14L) != 0) {

            this.dividerBottom.setVisibility(modelSeparatorVisibility);
            this.imageEpisodeBack.setFocusable(modelHasPreviousPodcast);
            this.imageEpisodeBack.setVisibility(modelPreviousPodcastVisibility);
            // Installs the listener and sets clickable from the same flag, so a missing previous
            // episode ignores taps while its view still holds its place.
            ViewBindingAdapter.setOnClick(this.imageEpisodeBack, mCallback4, modelHasPreviousPodcast);
            this.imageEpisodeNext.setFocusable(modelHasNextPodcast);
            this.imageEpisodeNext.setVisibility(modelNextPodcastVisibility);
            ViewBindingAdapter.setOnClick(this.imageEpisodeNext, mCallback8, modelHasNextPodcast);
            // The chosen color is wrapped as a ColorDrawable to become the root background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(modelSubscribedOnlyBackgroundColor));
            this.textListenPreview.setVisibility(modelSubscribedOnlyVisibility);
            this.textTranscription.setVisibility(modelTranscriptionVisibility);
        }
        // Runs only on full rebind: these listeners depend on no variable, because the callbacks
        // read mModel and mListener when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imagePlayToggle.setOnClickListener(mCallback6);
            this.imageSkipSecondsBack.setOnClickListener(mCallback5);
            this.imageSkipSecondsNext.setOnClickListener(mCallback7);
            // Only the progress-changed hook is installed; the start and stop tracking hooks and
            // the inverse listener are null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.playerSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback9, (androidx.databinding.InverseBindingListener)null);
            this.textTranscription.setOnClickListener(mCallback10);
            it.rcs.corriere.utils.BindingAdaptersKt.underlineText(this.textTranscription, true);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Swaps the toggle icon on each status change.
            ImageViewBindingAdapter.setImageDrawable(this.imagePlayToggle, imagePlayToggleDrawable);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Max is set before progress so a new position beyond the old maximum is not clamped
            // by the seek bar.
            this.playerSeekbar.setMax(progressStatusValueSecondInt);
            SeekBarBindingAdapter.setProgress(this.playerSeekbar, progressStatusValueFirstInt);
            // The text adapters receive the boxed values, which may be null, rather than the
            // unboxed ints given to the seek bar.
            BindingAdaptersKt.setPodcastProgressText(this.textProgress, progressStatusValueFirst);
            BindingAdaptersKt.setPodcastRemainingText(this.textRemaining, progressStatusValueFirst, progressStatusValueSecond);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel model = mModel;
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener listener = mListener;

        // Each case matches a source id from the constructor. Cases 1 and 5 send the same model
        // data and differ only in the last flag, false from the back button and true from the next
        // button; cases 2 and 4 do the same for skipping. Calls that read the model need both
        // listener and model, skip needs only the listener, and id 6 never arrives here.
        switch(sourceId) {
            case 1: {
                if (listener != null && model != null) {
                    listener.onChangeEpisodeClick(model.isAvailable(), model.getNextPodcastJsonUrl(), model.getPreviousPodcastJsonUrl(), false);
                }
                break;
            }
            case 2: {
                if (listener != null) {
                    listener.onSkipSecondsClick(false);
                }
                break;
            }
            case 3: {
                if (listener != null && model != null) {
                    listener.onPlayToggleClick(model.getStreamingData(), model.getMediaPlayerItem(), model.getPodcastId(), model.getTitle(), model.getNotificationId());
                }
                break;
            }
            case 4: {
                if (listener != null) {
                    listener.onSkipSecondsClick(true);
                }
                break;
            }
            case 5: {
                if (listener != null && model != null) {
                    listener.onChangeEpisodeClick(model.isAvailable(), model.getNextPodcastJsonUrl(), model.getPreviousPodcastJsonUrl(), true);
                }
                break;
            }
            case 7: {
                if (listener != null && model != null) {
                    listener.onTranscriptionClick(model.getTitle(), model.getAuthor(), model.getTranscription());
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, 
            boolean callbackArg_2) {
        // localize variables for thread safety
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener listener = mListener;

        // Forwards the new progress and SeekBar's fromUser flag, which separates user drags from
        // changes made by setProgress during binding.
        if (listener != null) {
            listener.onProgressChanged(callbackArg_1, callbackArg_2);
        }
    }
}
