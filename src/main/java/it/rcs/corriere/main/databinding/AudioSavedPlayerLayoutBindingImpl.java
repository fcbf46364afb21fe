/*
 * Keeps the seek bar, the two time texts and the play toggle icon in step with two LiveData
 * sources. Each setter registers its LiveData in a local slot (0 for progress, 1 for player
 * status), sets its dirty bit and requests a rebind; later value changes arrive through
 * onFieldChange, which sets the same bit. executeBindings takes and clears the bits under the
 * lock, reads the current values and updates only the views whose bit, or the full-rebind bit, is
 * set. The views come from an array that mapBindings fills by the indexes in sViewsWithIds.
 */
package it.rcs.corriere.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LiveData;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.BindingAdaptersKt;
import it.rcs.corriere.views.audio.player.AudioPlayerStatus;

/**
 * Binds the player status to the play toggle icon and the (position, max) progress pair to the
 * seek bar and the two time texts, as the podcast player item does. The click listeners are set
 * by the fragment.
 */
public class AudioSavedPlayerLayoutBindingImpl extends AudioSavedPlayerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 of the bindings array is the root, so the 17 child ids take indexes 1 to 17 and
        // the array needs 18 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_image_podcast, 1);
        sViewsWithIds.put(R.id.divider_bottom, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.image_play_toggle, 4);
        sViewsWithIds.put(R.id.image_player, 5);
        sViewsWithIds.put(R.id.image_save_content, 6);
        sViewsWithIds.put(R.id.image_share, 7);
        sViewsWithIds.put(R.id.image_skip_seconds_back, 8);
        sViewsWithIds.put(R.id.image_skip_seconds_next, 9);
        sViewsWithIds.put(R.id.layout_player, 10);
        sViewsWithIds.put(R.id.player_seekbar, 11);
        sViewsWithIds.put(R.id.text_author, 12);
        sViewsWithIds.put(R.id.text_episode_number, 13);
        sViewsWithIds.put(R.id.text_listen_preview, 14);
        sViewsWithIds.put(R.id.text_progress, 15);
        sViewsWithIds.put(R.id.text_remaining, 16);
        sViewsWithIds.put(R.id.text_title, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // 0x1 progressStatus, 0x2 playerStatus, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public AudioSavedPlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AudioSavedPlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots that updateLiveDataRegistration uses. The view
        // casts must follow the indexes set in sViewsWithIds, or a view lands in the wrong field
        // or the cast fails.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings fill every view even before any
        // variable is set. With no LiveData, the seek bar gets max 0 and progress 0 and the toggle
        // shows the play icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 falls inside both masks 0x5 and 0x6, so this one
                // bit is enough to run every branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 and 23 are the binding ids for progressStatus and playerStatus, the same ones passed
        // to notifyPropertyChanged. Any other id returns false, so the caller knows this layout
        // has no such variable.
        if (27 == variableId) {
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
    public void setProgressStatus(@Nullable androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus) {
        // Moves the slot 0 observer from the previous LiveData to this one; a null argument only
        // removes the old registration.
        updateLiveDataRegistration(0, ProgressStatus);
        this.mProgressStatus = ProgressStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls can share one pass.
        super.requestRebind();
    }
    @Override
    public void setPlayerStatus(@Nullable androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus) {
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
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true asks the
        // base class for a rebind, and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressStatus((androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangePlayerStatus((androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressStatus(androidx.lifecycle.LiveData<android.util.Pair<java.lang.Integer, java.lang.Integer>> ProgressStatus, int fieldId) {
        // A LiveData registration reports each new value with fieldId 0, so only that case marks
        // the value dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerStatus(androidx.lifecycle.LiveData<it.rcs.corriere.views.audio.player.AudioPlayerStatus> PlayerStatus, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Pair<Integer, Integer>> progressStatus = mProgressStatus;
        LiveData<AudioPlayerStatus> playerStatus = mPlayerStatus;
        Pair<Integer, Integer> progressStatusValue = null;
        Integer progressStatusValueFirst = null;
        Integer progressStatusValueSecond = null;
        int progressStatusValueFirstInt = 0;
        int progressStatusValueSecondInt = 0;
        AudioPlayerStatus playerStatusValue = null;
        Drawable imagePlayToggleDrawable = null;

        // 0x5 covers the progress bit 0x1 and the full-rebind bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
                if (progressStatus != null) {
                    progressStatusValue = progressStatus.getValue();
                }
                if (progressStatusValue != null) {
                    progressStatusValueSecond = progressStatusValue.second;
                    progressStatusValueFirst = progressStatusValue.first;
                }
                // safeUnbox turns a null Integer into 0, so a missing LiveData, a null Pair or a
                // null half binds as 0. A Pair of (30, 120) binds progress 30 out of max 120.
                progressStatusValueSecondInt = ViewDataBinding.safeUnbox(progressStatusValueSecond);
                progressStatusValueFirstInt = ViewDataBinding.safeUnbox(progressStatusValueFirst);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (playerStatus != null) {
                    playerStatusValue = playerStatus.getValue();
                }
                // Only PLAYING selects the pause icon; a null value or any other status shows the
                // play icon.
                imagePlayToggleDrawable = AppCompatResources.getDrawable(imagePlayToggle.getContext(),
                        playerStatusValue == AudioPlayerStatus.PLAYING ? R.drawable.podcast_pause : R.drawable.podcast_play);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imagePlayToggle, imagePlayToggleDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Max is set before progress because SeekBar clamps progress to the current max: with
            // an old max of 0, setting progress 30 first would store 0.
            this.playerSeekbar.setMax(progressStatusValueSecondInt);
            SeekBarBindingAdapter.setProgress(this.playerSeekbar, progressStatusValueFirstInt);
            // The texts receive the boxed Integers, so they may get null where the seek bar got 0.
            BindingAdaptersKt.setPodcastProgressText(this.textProgress, progressStatusValueFirst);
            BindingAdaptersKt.setPodcastRemainingText(this.textRemaining, progressStatusValueFirst, progressStatusValueSecond);
        }
    }
}
