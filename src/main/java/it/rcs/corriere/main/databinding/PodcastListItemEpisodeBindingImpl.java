/*
 * Binds one podcast episode list row to its views. Setters store plain values and LiveData
 * sources, set bits in a shared dirty-flag word and request a rebind. executeBindings later
 * snapshots and clears that word, then updates only the views whose bits are set. Five LiveData
 * inputs are observed through registration slots 0 to 4, and onFieldChange turns their value
 * changes back into dirty bits. Click and seek-bar callbacks are attached on each full pass and
 * route through numbered source ids into the two dispatch methods at the end, which read the
 * current fields at event time and forward to whichever listener is set.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.R;

/**
 * Implements both callback Listener interfaces so this one instance receives every click and
 * progress event of the row; the events are told apart only by the source id baked into each
 * callback object.
 */
public class PodcastListItemEpisodeBindingImpl extends PodcastListItemEpisodeBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener, it.rcs.corriere.main.generated.callback.OnProgressChanged.Listener {

    /**
     * No included layouts are mapped for this row, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id instead of by a binding tag; each id maps to its slot in the
     * bindings array (25, 26, 27), which the constructor casts to the card view, the bottom space
     * and the player layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view_image, 25);
        sViewsWithIds.put(R.id.space_bottom, 26);
        sViewsWithIds.put(R.id.layout_player, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Row container; its clicks go to source id 1, which hands the episode to onSerieEpisodeClick.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * More/share button: shown only when moreHidden is false in executeBindings, and clicks go to
     * source id 3 (onEpisodeShare).
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Visible only while the playerExpanded LiveData holds true; a null source or null value hides
     * it.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Subscribe prompt: visible only for a subscribed-only episode when
     * SessionData.INSTANCE.isAbbonati returns false; clicks go to source id 5.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Shows the episode's available-from date, and only while the episode reports it is not
     * available.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Visible only while the episodeLoading LiveData holds true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    /**
     * Icon view that shares its visibility rule with imageCornerBackground: GONE only when the
     * icon type is NONE.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Clicks go to source id 2, which calls onEpisodeSaveToggle with the current episode.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Each mCallbackNN wraps this binding with a fixed source id equal to NN minus 39, so
     * mCallback40 to mCallback47 carry ids 1 to 8 and mCallback48 carries 9; that id is the value
     * the dispatch switch receives.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    /**
     * The only progress callback, source id 9, wired to playerSeekbar with no start, stop or
     * inverse listeners.
     */
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    /**
     * One bit per input: 0x1 to 0x10 are the five LiveData inputs in slot order, 0x20 podcastId,
     * 0x40 episodeNumber, 0x80 listener, 0x100 serieEpisodePlayerListener, 0x200 the expandable
     * listener, 0x400 adapterPosition, 0x800 expandableLayout, 0x1000 episode, 0x4000
     * notificationId, and 0x8000 means refresh everything. It starts with every bit set, and the
     * constructor's invalidateAll then replaces it with 0x8000.
     */
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 28-slot array, indices 0 to 27, from the layout's
     * binding tags plus sViewsWithIds; the private constructor then takes its views from that
     * array.
     */
    public PodcastListItemEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed up is the number of observable slots the base class keeps, matching
     * registration ids 0 to 4 used by the LiveData setters. Every array index here must match the
     * layout's tag numbering, or a cast fails or the wrong view is bound.
     */
    private PodcastListItemEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.SeekBar) bindings[22]
            , (androidx.legacy.widget.Space) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view, so
        // the view no longer carries it once it has been assigned.
        this.dividerBottom.setTag(null);
        this.durationLabel.setTag(null);
        this.expandableLayoutEpisodePlayer.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePlayToggle.setTag(null);
        this.imagePodcast.setTag(null);
        this.imageSkipSecondsBack.setTag(null);
        this.imageSkipSecondsNext.setTag(null);
        this.imageTogglePlayer.setTag(null);
        this.layoutButtons.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.playerSeekbar.setTag(null);
        this.textAuthor.setTag(null);
        this.textEpisodeNumber.setTag(null);
        this.textProgress.setTag(null);
        this.textRemaining.setTag(null);
        this.textTitle.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // row's view.
        setRootTag(root);
        // listeners
        mCallback43 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 4);
        mCallback42 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        mCallback44 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 5);
        mCallback40 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback41 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        mCallback47 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 8);
        mCallback48 = new it.rcs.corriere.main.generated.callback.OnProgressChanged(this, 9);
        mCallback45 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 6);
        mCallback46 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 7);
        // Called last so the first pass runs with every view and callback already assigned, and it
        // covers all blocks through the 0x8000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8000 appears in every mask tested in
                // executeBindings, so every compute and update block runs regardless of which
                // other bits were pending.
                mDirtyFlags = 0x8000L;
        }
        // Schedules a binding pass rather than running it now, so several setter calls made before
        // that pass are merged into one executeBindings run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits such as 0x80 or 0x100 that change no view, so
            // setting a listener alone also reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setPodcastId((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setEpisodeNumber((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener) variable);
        }
        else if (8 == variableId) {
            setEpisodeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (27 == variableId) {
            setProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) variable);
        }
        else if (29 == variableId) {
            setSerieEpisodePlayerListener((it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener) variable);
        }
        else if (21 == variableId) {
            setPlayerExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (7 == variableId) {
            setEpisodeExpandableInteractionListener((it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener) variable);
        }
        else if (23 == variableId) {
            setPlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) variable);
        }
        else if (20 == variableId) {
            setPlayToggleOnClickIsPauseAllowed((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (1 == variableId) {
            setAdapterPosition((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setExpandableLayout((net.cachapa.expandablelayout.ExpandableLayout) variable);
        }
        else if (6 == variableId) {
            setEpisode((it.rcs.corriere.views.audio.model.PodcastEpisode) variable);
        }
        else if (22 == variableId) {
            setPlayerImageUrl((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setNotificationId((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 appears in no update mask in executeBindings, so no view changes; the stored value
     * is read only when the play toggle is clicked (source id 7).
     */
    public void setPodcastId(@Nullable java.lang.String PodcastId) {
        this.mPodcastId = PodcastId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setEpisodeNumber(@Nullable java.lang.String EpisodeNumber) {
        this.mEpisodeNumber = EpisodeNumber;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Like podcastId, this only marks the binding pending; the listener is read at click time by
     * source ids 2, 3 and 5.
     */
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setEpisodeLoading(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> EpisodeLoading) {
        // Moves the observer in slot 0 from the previous LiveData to this one, so later value
        // changes arrive in onFieldChange case 0. A null argument leaves the slot without a
        // source, and the loading view then resolves to GONE.
        updateLiveDataRegistration(0, EpisodeLoading);
        this.mEpisodeLoading = EpisodeLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setProgressStatus(@Nullable androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus) {
        // Slot 1. The pair is read as first = current position and second = maximum, as the
        // seek-bar block in executeBindings uses it.
        updateLiveDataRegistration(1, ProgressStatus);
        this.mProgressStatus = ProgressStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setSerieEpisodePlayerListener(@Nullable it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener SerieEpisodePlayerListener) {
        // Read at event time by source ids 6, 7 and 8 and by the seek-bar progress callback.
        this.mSerieEpisodePlayerListener = SerieEpisodePlayerListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setPlayerExpanded(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> PlayerExpanded) {
        // Slot 2. Bit 0x4 drives mboundView12 and also takes part in the duration label's
        // visibility through mask 0x9004.
        updateLiveDataRegistration(2, PlayerExpanded);
        this.mPlayerExpanded = PlayerExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setEpisodeExpandableInteractionListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener EpisodeExpandableInteractionListener) {
        // Read at event time by source ids 1 and 4; no view depends on it.
        this.mEpisodeExpandableInteractionListener = EpisodeExpandableInteractionListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setPlayerStatus(@Nullable androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus) {
        // Slot 3. It only decides whether imagePlayToggle shows the pause or the play drawable.
        updateLiveDataRegistration(3, PlayerStatus);
        this.mPlayerStatus = PlayerStatus;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPlayToggleOnClickIsPauseAllowed(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> PlayToggleOnClickIsPauseAllowed) {
        // Slot 4. No view shows this value; bit 0x10 only marks the binding pending, and the value
        // is read when the play toggle is clicked.
        updateLiveDataRegistration(4, PlayToggleOnClickIsPauseAllowed);
        this.mPlayToggleOnClickIsPauseAllowed = PlayToggleOnClickIsPauseAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setAdapterPosition(@Nullable java.lang.Integer AdapterPosition) {
        // Together with expandableLayout, passed unchanged to onEpisodePlayerLayoutToggle when the
        // toggle-player button (source id 4) is clicked.
        this.mAdapterPosition = AdapterPosition;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setExpandableLayout(@Nullable net.cachapa.expandablelayout.ExpandableLayout ExpandableLayout) {
        this.mExpandableLayout = ExpandableLayout;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setEpisode(@Nullable it.rcs.corriere.views.audio.model.PodcastEpisode Episode) {
        // Bit 0x1000 is inside masks 0x9000 and 0x9004, so a new episode refreshes almost every
        // text, image and visibility in the row on the next pass.
        this.mEpisode = Episode;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setPlayerImageUrl(@Nullable java.lang.String PlayerImageUrl) {
        this.mPlayerImageUrl = PlayerImageUrl;
    }
    public void setNotificationId(@Nullable java.lang.String NotificationId) {
        // Read only by the play-toggle click, which passes it on to onEpisodePlayToggleClick.
        this.mNotificationId = NotificationId;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEpisodeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangePlayerExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) object, fieldId);
            case 4 :
                return onChangePlayToggleOnClickIsPauseAllowed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, and every other fieldId
     * returns false without marking anything.
     */
    private boolean onChangeEpisodeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> EpisodeLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeEpisodeLoading, applied to slot 1 and bit 0x2.
     */
    private boolean onChangeProgressStatus(androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for slot 2 and bit 0x4.
     */
    private boolean onChangePlayerExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> PlayerExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for slot 3 and bit 0x8.
     */
    private boolean onChangePlayerStatus(androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for slot 4 and bit 0x10.
     */
    private boolean onChangePlayToggleOnClickIsPauseAllowed(androidx.lifecycle.LiveData<java.lang.Boolean> PlayToggleOnClickIsPauseAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a change arriving during this pass sets
        // a fresh bit in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying every field to a local keeps this pass on one consistent set of inputs even if a
        // setter runs concurrently.
        java.lang.String podcastId = mPodcastId;
        java.lang.String episodeNumber = mEpisodeNumber;
        it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> episodeLoading = mEpisodeLoading;
        androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> progressStatus = mProgressStatus;
        it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener serieEpisodePlayerListener = mSerieEpisodePlayerListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> playerExpanded = mPlayerExpanded;
        it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener episodeExpandableInteractionListener = mEpisodeExpandableInteractionListener;
        androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> playerStatus = mPlayerStatus;
        androidx.lifecycle.LiveData<java.lang.Boolean> playToggleOnClickIsPauseAllowed = mPlayToggleOnClickIsPauseAllowed;
        java.lang.Integer adapterPosition = mAdapterPosition;
        net.cachapa.expandablelayout.ExpandableLayout expandableLayout = mExpandableLayout;
        it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
        java.lang.String notificationId = mNotificationId;

        // These defaults stand in whenever an input is null or its block is skipped; for example,
        // a null episode leaves the title, author base and image URL null and every boolean false.
        int episodeLoadingViewVISIBLEViewGONE = 0;
        android.util.Pair<java.lang.Integer, java.lang.Integer> progressStatusGetValue = null;
        java.lang.Integer progressStatusSecond = null;
        java.lang.Integer progressStatusFirst = null;
        int progressStatusSecondSafeUnbox = 0;
        int progressStatusFirstSafeUnbox = 0;
        java.lang.Boolean playerExpandedValue = null;
        boolean playerExpandedGetValue = false;
        int playerExpandedViewVISIBLEViewGONE = 0;
        boolean playerStatusGetValuePLAYING = false;
        android.graphics.drawable.Drawable playerStatusGetValuePLAYINGDrawable = null;
        boolean episodeIsAvailable = false;
        java.lang.String episodeJsonUrl = null;
        java.lang.String episodeAvailableFromDate = null;
        it.rcs.corriere.views.audio.model.PodcastIconType episodeIconType = null;
        java.lang.String episodeAuthor = null;
        java.lang.String episodeImageUrl = null;
        java.lang.String episodeDurationLabel = null;
        boolean episodeSeparator = false;
        java.lang.String episodeTitle = null;
        int availableFromDateViewINVISIBLEViewVISIBLE = 0;
        int layoutButtonsViewVISIBLEViewINVISIBLE = 0;
        boolean episodeJsonUrlIsEmpty = false;
        boolean episodeIconTypeNotNone = false;
        java.lang.String authorTextAppendEpisodeAuthor = null;
        int dividerBottomViewVISIBLEViewINVISIBLE = 0;
        int episodeIconTypeViewVISIBLEViewGONE = 0;
        int expandableLayoutViewVISIBLEViewGONE = 0;
        boolean episodeSubscribedOnly = false;
        boolean episodeSubscribedOnlyNotAbbonati = false;
        int subscribeViewVISIBLEViewGONE = 0;
        java.lang.String episodeShareUrl = null;
        boolean episodeShareUrlIsEmpty = false;
        boolean durationLabelHidden = false;
        int durationLabelViewGONEViewVISIBLE = 0;
        boolean moreHidden = false;
        int moreViewGONEViewVISIBLE = 0;

        // Mask 0x8001 means the loading source changed or a full pass is running. safeUnbox turns
        // a null source or null value into false, so the loading view falls back to GONE.
        if ((dirtyFlags & 0x8001L) != 0) {

                if (episodeLoading != null) {
                    // read episodeLoading.getValue()
                    episodeLoadingGetValueSafeUnbox: {
                    }
                }
                boolean episodeLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(episodeLoading != null ? episodeLoading.getValue() : null);
            // The extra high bits set on these branches are written only to the local copy and
            // record which side of a condition was taken; mDirtyFlags itself is not touched.
            if((dirtyFlags & 0x8001L) != 0) {
                if(episodeLoadingGetValue) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }

                // read episodeLoading.getValue() ? View.VISIBLE : View.GONE
                episodeLoadingViewVISIBLEViewGONE = ((episodeLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null source or null pair leaves both boxed values null. The seek bar then gets 0 for
        // max and progress, while the text adapters receive the nulls themselves.
        if ((dirtyFlags & 0x8002L) != 0) {

                if (progressStatus != null) {
                    // read progressStatus.getValue()
                    progressStatusGetValue = progressStatus.getValue();
                }

                if (progressStatusGetValue != null) {
                    // read progressStatus.getValue().second
                    progressStatusSecond = progressStatusGetValue.second;
                    // read progressStatus.getValue().first
                    progressStatusFirst = progressStatusGetValue.first;
                }

                // read safeUnbox(progressStatus.getValue().second)
                progressStatusSecondSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(progressStatusSecond);
                // read safeUnbox(progressStatus.getValue().first)
                progressStatusFirstSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(progressStatusFirst);
        }
        // Read here only when mask 0x8004 is set; a pass caused by the episode alone reads the
        // value again at the gate on 0x10000000.
        if ((dirtyFlags & 0x8004L) != 0) {

                if (playerExpanded != null) {
                    // read playerExpanded.getValue()
                    playerExpandedValue = playerExpanded.getValue();
                }

                // read safeUnbox(playerExpanded.getValue())
                playerExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(playerExpandedValue);
            if((dirtyFlags & 0x8004L) != 0) {
                if(playerExpandedGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read playerExpanded.getValue() ? View.VISIBLE : View.GONE
                playerExpandedViewVISIBLEViewGONE = ((playerExpandedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null source or null value is not PLAYING, so only an actual PLAYING status shows
        // podcast_pause and every other case shows podcast_play. Drawables are resolved from
        // imagePlayToggle's context.
        if ((dirtyFlags & 0x8008L) != 0) {

                // read playerStatus.getValue() == AudioPlayerStatus.PLAYING
                playerStatusGetValuePLAYING = (playerStatus != null ? playerStatus.getValue() : null) == (it.rcs.corriere.views.audio.player.AudioPlayerStatus.PLAYING);
            if((dirtyFlags & 0x8008L) != 0) {
                if(playerStatusGetValuePLAYING) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }

                // read playerStatus.getValue() == AudioPlayerStatus.PLAYING ? @drawable/podcast_pause : @drawable/podcast_play
                playerStatusGetValuePLAYINGDrawable = ((playerStatusGetValuePLAYING) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imagePlayToggle.getContext(), R.drawable.podcast_pause)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imagePlayToggle.getContext(), R.drawable.podcast_play)));
        }
        // Mask 0x9004 covers episode, playerExpanded or a full pass. The inner 0x9000 guard
        // rereads the episode fields only when the episode or everything changed, while a
        // playerExpanded-only pass still recomputes the subscription check that the duration label
        // needs.
        if ((dirtyFlags & 0x9004L) != 0) {

            if ((dirtyFlags & 0x9000L) != 0) {

                    // With a null episode every value keeps its default: not available, no
                    // separator, empty JSON URL and null texts.
                    if (episode != null) {
                        // read episode.isAvailable()
                        episodeIsAvailable = episode.isAvailable();
                        // read episode.getJsonUrl()
                        episodeJsonUrl = episode.getJsonUrl();
                        // read episode.getAvailableFromDate()
                        episodeAvailableFromDate = episode.getAvailableFromDate();
                        // read episode.getIconType()
                        episodeIconType = episode.getIconType();
                        // read episode.getAuthor()
                        episodeAuthor = episode.getAuthor();
                        // read episode.getImageUrl()
                        episodeImageUrl = episode.getImageUrl();
                        // read episode.getDurationLabel()
                        episodeDurationLabel = episode.getDurationLabel();
                        // read episode.getSeparator()
                        episodeSeparator = episode.getSeparator();
                        // read episode.getTitle()
                        episodeTitle = episode.getTitle();
                    }
                // Availability flips two views in opposite directions: an available episode shows
                // layoutButtons and makes the from-date INVISIBLE, an unavailable one shows the
                // date and makes the buttons INVISIBLE. Both use INVISIBLE, so the row keeps the
                // same layout space in either case.
                if((dirtyFlags & 0x9000L) != 0) {
                    if(episodeIsAvailable) {
                            dirtyFlags |= 0x8800000000L;
                    }
                    else {
                            dirtyFlags |= 0x4400000000L;
                    }
                }
                // The separator flag only toggles dividerBottom between VISIBLE and INVISIBLE, so
                // the divider's space stays reserved even when it is hidden.
                if((dirtyFlags & 0x9000L) != 0) {
                    if(episodeSeparator) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                    // read episode.isAvailable() ? View.INVISIBLE : View.VISIBLE
                    availableFromDateViewINVISIBLEViewVISIBLE = ((episodeIsAvailable) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read episode.isAvailable() ? View.VISIBLE : View.INVISIBLE
                    layoutButtonsViewVISIBLEViewINVISIBLE = ((episodeIsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read TextUtils.isEmpty(episode.getJsonUrl())
                    episodeJsonUrlIsEmpty = android.text.TextUtils.isEmpty(episodeJsonUrl);
                    // read episode.getIconType() != PodcastIconType.NONE
                    episodeIconTypeNotNone = (episodeIconType) != (it.rcs.corriere.views.audio.model.PodcastIconType.NONE);
                    // read episode.getAuthor() + " "
                    authorTextAppendEpisodeAuthor = (episodeAuthor) + (" ");
                    // read episode.getSeparator() ? View.VISIBLE : View.INVISIBLE
                    dividerBottomViewVISIBLEViewINVISIBLE = ((episodeSeparator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // Both icon views use this one result: any icon type other than NONE makes them
                // VISIBLE, and NONE makes both GONE.
                if((dirtyFlags & 0x9000L) != 0) {
                    if(episodeIconTypeNotNone) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read episode.getIconType() != PodcastIconType.NONE ? View.VISIBLE : View.GONE
                    episodeIconTypeViewVISIBLEViewGONE = ((episodeIconTypeNotNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // TextUtils.isEmpty is true for both null and "", so an episode with no JSON URL
                // gets expandableLayoutEpisodePlayer set to GONE.
                if((dirtyFlags & 0x9000L) != 0) {
                    if(!episodeJsonUrlIsEmpty) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }

                    // read TextUtils.isEmpty(episode.getJsonUrl()) ? View.GONE : View.VISIBLE
                    expandableLayoutViewVISIBLEViewGONE = ((episodeJsonUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // Read outside the 0x9000 guard so that a pass triggered only by playerExpanded
                // still has the subscribed-only flag for durationLabelHidden.
                if (episode != null) {
                    // read episode.getSubscribedOnly()
                    episodeSubscribedOnly = episode.getSubscribedOnly();
                }
            if((dirtyFlags & 0x9004L) != 0) {
                if(episodeSubscribedOnly) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }

                // read episode.getSubscribedOnly() && !SessionData.INSTANCE.isAbbonati(getRoot().getContext())
                episodeSubscribedOnlyNotAbbonati = episodeSubscribedOnly && !it.rcs.corriere.data.SessionData.INSTANCE.isAbbonati(getRoot().getContext());
            // The && stops early, so isAbbonati is called only for subscribed-only episodes. When
            // the combined result is false, bit 0x10000000 is set, and that bit is the gate below
            // that reads playerExpanded, the second operand of durationLabelHidden.
            if((dirtyFlags & 0x9004L) != 0) {
                if(episodeSubscribedOnlyNotAbbonati) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // These bits make moreHidden evaluate lazily. When the subscription check is false,
            // the value 0x10100000000 includes bit 0x100000000, which gates the share-URL read.
            // When it is true, the share URL is never read because moreHidden is already true. The
            // bits are set only under 0x9000, so a playerExpanded-only pass never reads the share
            // URL.
            if((dirtyFlags & 0x9000L) != 0) {
                if(episodeSubscribedOnlyNotAbbonati) {
                        dirtyFlags |= 0x20200000000L;
                }
                else {
                        dirtyFlags |= 0x10100000000L;
                }
            }
            if ((dirtyFlags & 0x9000L) != 0) {

                    // read episode.getSubscribedOnly() && !isAbbonati ? View.VISIBLE : View.GONE
                    subscribeViewVISIBLEViewGONE = ((episodeSubscribedOnlyNotAbbonati) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: a subscribed-only episode for a user for whom isAbbonati is false makes the
        // first operand true. The gate bit stays clear, episodeShareUrlIsEmpty keeps its default
        // false, and moreHidden still comes out true.
        if ((dirtyFlags & 0x100000000L) != 0) {

                if (episode != null) {
                    // read episode.getShareUrl()
                    episodeShareUrl = episode.getShareUrl();
                }

                // read TextUtils.isEmpty(episode.getShareUrl())
                episodeShareUrlIsEmpty = android.text.TextUtils.isEmpty(episodeShareUrl);
        }
        // Needed because a pass caused only by the episode (0x1000) skips the 0x8004 block, which
        // would leave playerExpandedGetValue at its default false. This read supplies the real
        // value; when the earlier block did run, it reads the same value again.
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (playerExpanded != null) {
                    // read playerExpanded.getValue()
                    playerExpandedValue = playerExpanded.getValue();
                }

                // read safeUnbox(playerExpanded.getValue())
                playerExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(playerExpandedValue);
                // Records the branch bits for this second read, but only when the playerExpanded
                // mask is set.
                if((dirtyFlags & 0x8004L) != 0) {
                    if(playerExpandedGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
        }
        // Example: a free episode with the player expanded gives true, and the duration label goes
        // GONE. A subscribed-only episode for a user for whom isAbbonati is false gives true
        // whatever the player state.
        if ((dirtyFlags & 0x9004L) != 0) {

                // read subscribedOnly && !isAbbonati || playerExpanded.getValue()
                durationLabelHidden = episodeSubscribedOnlyNotAbbonati || playerExpandedGetValue;
            if((dirtyFlags & 0x9004L) != 0) {
                if(durationLabelHidden) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }

                durationLabelViewGONEViewVISIBLE = ((durationLabelHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The more button (mboundView10) goes GONE when the episode is locked for this user or has
        // no share URL. Example: a free episode whose share URL is "" hides it, and one with a
        // non-empty URL shows it.
        if ((dirtyFlags & 0x9000L) != 0) {

                // read subscribedOnly && !isAbbonati || TextUtils.isEmpty(episode.getShareUrl())
                moreHidden = episodeSubscribedOnlyNotAbbonati || episodeShareUrlIsEmpty;
            if((dirtyFlags & 0x9000L) != 0) {
                if(moreHidden) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                moreViewGONEViewVISIBLE = ((moreHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Applies every episode-derived value. It runs only on episode or full passes, so the
        // title, author, image and icons are not touched when only player state changes.
        if ((dirtyFlags & 0x9000L) != 0) {

            this.dividerBottom.setVisibility(dividerBottomViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationLabel, episodeDurationLabel);
            this.expandableLayoutEpisodePlayer.setVisibility(expandableLayoutViewVISIBLEViewGONE);
            this.imageCornerBackground.setVisibility(episodeIconTypeViewVISIBLEViewGONE);
            // Both adapters receive the raw icon type: one sets the corner background, the other
            // the icon on mboundView4, whose visibility was set from the same type.
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, episodeIconType);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, episodeImageUrl);
            this.layoutButtons.setVisibility(layoutButtonsViewVISIBLEViewINVISIBLE);
            this.mboundView10.setVisibility(moreViewGONEViewVISIBLE);
            this.mboundView14.setVisibility(subscribeViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, episodeAvailableFromDate);
            this.mboundView15.setVisibility(availableFromDateViewINVISIBLEViewVISIBLE);
            this.mboundView4.setVisibility(episodeIconTypeViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView4, episodeIconType);
            // The author text always gets a trailing space appended to the author value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, authorTextAppendEpisodeAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, episodeTitle);
        }
        // Kept apart from the text set at 704 because this visibility also depends on
        // playerExpanded, so it must refresh on 0x8004 passes that leave the label text untouched.
        if ((dirtyFlags & 0x9004L) != 0) {

            this.durationLabel.setVisibility(durationLabelViewGONEViewVISIBLE);
        }
        // Listeners are attached only on passes with 0x8000, meaning construction or
        // invalidateAll. The callback objects are final fields, so partial passes have nothing to
        // update here.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.imagePlayToggle.setOnClickListener(mCallback46);
            this.imageSkipSecondsBack.setOnClickListener(mCallback45);
            this.imageSkipSecondsNext.setOnClickListener(mCallback47);
            this.imageTogglePlayer.setOnClickListener(mCallback43);
            this.mboundView1.setOnClickListener(mCallback40);
            this.mboundView10.setOnClickListener(mCallback42);
            this.mboundView14.setOnClickListener(mCallback44);
            this.mboundView9.setOnClickListener(mCallback41);
            // Only the progress-changed callback is supplied; start tracking, stop tracking and
            // inverse-binding listeners are passed as null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.playerSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback48, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x8008L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagePlayToggle, playerStatusGetValuePLAYINGDrawable);
        }
        if ((dirtyFlags & 0x8004L) != 0) {

            this.mboundView12.setVisibility(playerExpandedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8001L) != 0) {

            this.mboundView23.setVisibility(episodeLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8002L) != 0) {

            // The max is set before the progress so the new position is not clamped to the old
            // max. Example: with an old max of 100 and a new pair (150, 300), setting progress
            // first would clamp it to 100; setting max 300 first keeps 150.
            this.playerSeekbar.setMax(progressStatusSecondSafeUnbox);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.playerSeekbar, progressStatusFirstSafeUnbox);
            // The text adapters receive the boxed values, which may be null, rather than the
            // unboxed zeros used by the seek bar.
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastProgressText(this.textProgress, progressStatusFirst);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastRemainingText(this.textRemaining, progressStatusFirst, progressStatusSecond);
        }
        // Mask 0x8040 ties the episode-number text to its own bit, so only this view changes when
        // setEpisodeNumber is called.
        if ((dirtyFlags & 0x8040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEpisodeNumber, episodeNumber);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views as follows: 1 row container, 2 mboundView9, 3 mboundView10, 4
        // imageTogglePlayer, 5 mboundView14, 6 imageSkipSecondsBack, 7 imagePlayToggle, 8
        // imageSkipSecondsNext. Each case copies the fields it needs to locals, then does nothing
        // if its listener is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // episodeExpandableInteractionListener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener episodeExpandableInteractionListener = mEpisodeExpandableInteractionListener;
                // episodeExpandableInteractionListener != null
                boolean episodeExpandableInteractionListenerJavaLangObjectNull = false;



                episodeExpandableInteractionListenerJavaLangObjectNull = (episodeExpandableInteractionListener) != (null);
                if (episodeExpandableInteractionListenerJavaLangObjectNull) {



                    // Only the listener is checked, so the current episode is passed on even when
                    // it is null.
                    episodeExpandableInteractionListener.onSerieEpisodeClick(episode);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // As in case 1, a null episode is still passed on; only a null listener stops
                    // the call.
                    listener.onEpisodeSaveToggle(episode);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onEpisodeShare(episode);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // adapterPosition
                java.lang.Integer adapterPosition = mAdapterPosition;
                // expandableLayout
                net.cachapa.expandablelayout.ExpandableLayout expandableLayout = mExpandableLayout;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // episodeExpandableInteractionListener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener episodeExpandableInteractionListener = mEpisodeExpandableInteractionListener;
                // episodeExpandableInteractionListener != null
                boolean episodeExpandableInteractionListenerJavaLangObjectNull = false;



                episodeExpandableInteractionListenerJavaLangObjectNull = (episodeExpandableInteractionListener) != (null);
                if (episodeExpandableInteractionListenerJavaLangObjectNull) {


                    // episode != null
                    boolean episodeJavaLangObjectNull = false;



                    episodeJavaLangObjectNull = (episode) != (null);
                    if (episodeJavaLangObjectNull) {




                        // The episode must also be non-null here because its JSON URL is read for
                        // the call. The last argument is always false from this button.
                        episodeExpandableInteractionListener.onEpisodePlayerLayoutToggle(episode.getJsonUrl(), expandableLayout, adapterPosition, false);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // Takes no episode argument; the same call is made whatever episode is bound.
                    listener.onUserSubscribeClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // serieEpisodePlayerListener
                it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener serieEpisodePlayerListener = mSerieEpisodePlayerListener;
                // serieEpisodePlayerListener != null
                boolean serieEpisodePlayerListenerJavaLangObjectNull = false;



                serieEpisodePlayerListenerJavaLangObjectNull = (serieEpisodePlayerListener) != (null);
                if (serieEpisodePlayerListenerJavaLangObjectNull) {


                    // false from the skip-back button; the skip-next case below passes true to the
                    // same method.
                    serieEpisodePlayerListener.onEpisodeSkipSecondsClick(false);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // playToggleOnClickIsPauseAllowed
                androidx.lifecycle.LiveData<java.lang.Boolean> playToggleOnClickIsPauseAllowed = mPlayToggleOnClickIsPauseAllowed;
                // notificationId
                java.lang.String notificationId = mNotificationId;
                // serieEpisodePlayerListener
                it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener serieEpisodePlayerListener = mSerieEpisodePlayerListener;
                // serieEpisodePlayerListener != null
                boolean serieEpisodePlayerListenerJavaLangObjectNull = false;
                // playToggleOnClickIsPauseAllowed != null
                boolean playToggleOnClickIsPauseAllowedJavaLangObjectNull = false;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // playToggleOnClickIsPauseAllowed.getValue()
                java.lang.Boolean playToggleOnClickIsPauseAllowedGetValue = null;
                // playToggleOnClickIsPauseAllowed.getValue()
                boolean playToggleOnClickIsPauseAllowedGetValueBoolean = false;
                // podcastId
                java.lang.String podcastId = mPodcastId;



                serieEpisodePlayerListenerJavaLangObjectNull = (serieEpisodePlayerListener) != (null);
                playToggleOnClickIsPauseAllowedJavaLangObjectNull = (playToggleOnClickIsPauseAllowed) != (null);
                // Both the listener and the LiveData source must be non-null, so a null source
                // skips the call entirely. A non-null source holding null unboxes to false and the
                // call still goes ahead.
                if (serieEpisodePlayerListenerJavaLangObjectNull && playToggleOnClickIsPauseAllowedJavaLangObjectNull) {


                    // read playToggleOnClickIsPauseAllowed.getValue()
                    playToggleOnClickIsPauseAllowedGetValue = playToggleOnClickIsPauseAllowed.getValue();


                    // read safeUnbox(playToggleOnClickIsPauseAllowed.getValue())
                    playToggleOnClickIsPauseAllowedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(playToggleOnClickIsPauseAllowedGetValue);


                    serieEpisodePlayerListener.onEpisodePlayToggleClick(episode, podcastId, playToggleOnClickIsPauseAllowedGetValueBoolean, notificationId);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // serieEpisodePlayerListener
                it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener serieEpisodePlayerListener = mSerieEpisodePlayerListener;
                // serieEpisodePlayerListener != null
                boolean serieEpisodePlayerListenerJavaLangObjectNull = false;



                serieEpisodePlayerListenerJavaLangObjectNull = (serieEpisodePlayerListener) != (null);
                if (serieEpisodePlayerListenerJavaLangObjectNull) {


                    serieEpisodePlayerListener.onEpisodeSkipSecondsClick(true);
                }
                break;
            }
        }
    }
    /**
     * Only one progress source exists (id 9), so sourceId is not inspected. callbackArg_1 is the
     * new progress and callbackArg_2 tells whether the user made the change. The setProgress call
     * in executeBindings can also reach this method, with the flag false, so that flag is what
     * separates user seeks from binding updates.
     */
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // serieEpisodePlayerListener
        it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener serieEpisodePlayerListener = mSerieEpisodePlayerListener;
        // serieEpisodePlayerListener != null
        boolean serieEpisodePlayerListenerJavaLangObjectNull = false;



        serieEpisodePlayerListenerJavaLangObjectNull = (serieEpisodePlayerListener) != (null);
        if (serieEpisodePlayerListenerJavaLangObjectNull) {


            // The flag is forwarded as-is, so a receiver that acts on every call sees
            // binding-driven progress updates along with user seeks.
            serieEpisodePlayerListener.onEpisodeProgressChanged(callbackArg_1, callbackArg_2);
        }
    }
}
