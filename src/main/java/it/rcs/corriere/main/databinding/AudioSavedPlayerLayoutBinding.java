/*
 * Holds references to every view of the saved-audio player layout, plus two LiveData variables: a
 * player status and a progress Pair of two Integers, for an implementation subclass to bind.
 * Static inflate methods create audio_saved_player_layout with the default component or a given
 * one, and the bind methods wrap a view already inflated from that layout. This class only stores
 * the views it receives and exposes getters; the setters are abstract.
 */
package it.rcs.corriere.main.databinding;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.player.AudioPlayerStatus;

public abstract class AudioSavedPlayerLayoutBinding extends ViewDataBinding {
    /**
     * The seventeen view fields are final and non-null, set once in the constructor and exposed
     * directly to callers.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardImagePodcast;
    @NonNull
    public final ImageView dividerBottom;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final ImageView imagePlayToggle;
    @NonNull
    public final ImageView imagePlayer;
    @NonNull
    public final ImageView imageSaveContent;
    @NonNull
    public final ImageView imageShare;
    @NonNull
    public final ImageView imageSkipSecondsBack;
    @NonNull
    public final ImageView imageSkipSecondsNext;
    @NonNull
    public final android.widget.LinearLayout layoutPlayer;
    @NonNull
    public final android.widget.SeekBar playerSeekbar;
    @NonNull
    public final TextView textAuthor;
    @NonNull
    public final TextView textEpisodeNumber;
    @NonNull
    public final TextView textListenPreview;
    @NonNull
    public final TextView textProgress;
    @NonNull
    public final TextView textRemaining;
    @NonNull
    public final TextView textTitle;

    /**
     * Held as a LiveData holder rather than a plain value, so getPlayerStatus returns the holder,
     * not its current status.
     */
    @Bindable
    protected LiveData<AudioPlayerStatus> mPlayerStatus;
    /**
     * Callers read the current pair through getValue on the holder, which LiveData returns as null
     * until a value has been set.
     */
    @Bindable
    protected LiveData<Pair<Integer, Integer>> mProgressStatus;

    /**
     * The seventeen views arrive from the subclass in declaration order; _localFieldCount tells
     * the base class how many observable local fields to track.
     */
    protected AudioSavedPlayerLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.cardview.widget.CardView cardImagePodcast,
        ImageView dividerBottom, androidx.constraintlayout.widget.ConstraintLayout headerLayout,
        ImageView imagePlayToggle, ImageView imagePlayer, ImageView imageSaveContent,
        ImageView imageShare, ImageView imageSkipSecondsBack, ImageView imageSkipSecondsNext,
        android.widget.LinearLayout layoutPlayer, android.widget.SeekBar playerSeekbar,
        TextView textAuthor, TextView textEpisodeNumber, TextView textListenPreview,
        TextView textProgress, TextView textRemaining, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImagePodcast = cardImagePodcast;
        this.dividerBottom = dividerBottom;
        this.headerLayout = headerLayout;
        this.imagePlayToggle = imagePlayToggle;
        this.imagePlayer = imagePlayer;
        this.imageSaveContent = imageSaveContent;
        this.imageShare = imageShare;
        this.imageSkipSecondsBack = imageSkipSecondsBack;
        this.imageSkipSecondsNext = imageSkipSecondsNext;
        this.layoutPlayer = layoutPlayer;
        this.playerSeekbar = playerSeekbar;
        this.textAuthor = textAuthor;
        this.textEpisodeNumber = textEpisodeNumber;
        this.textListenPreview = textListenPreview;
        this.textProgress = textProgress;
        this.textRemaining = textRemaining;
        this.textTitle = textTitle;
    }
    /**
     * Abstract so that the implementation controls dirty marking; the getter below only returns
     * the protected field.
     */
    public abstract void setPlayerStatus(@Nullable LiveData<AudioPlayerStatus> playerStatus);
    @Nullable
    public LiveData<AudioPlayerStatus> getPlayerStatus() {
        return mPlayerStatus;
    }
    public abstract void setProgressStatus(@Nullable LiveData<Pair<Integer, Integer>> progressStatus);
    @Nullable
    public LiveData<Pair<Integer, Integer>> getProgressStatus() {
        return mProgressStatus;
    }

    /**
     * Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static AudioSavedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AudioSavedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AudioSavedPlayerLayoutBinding>inflateInternal(inflater, R.layout.audio_saved_player_layout, root, attachToRoot, component);
    }
    @NonNull
    public static AudioSavedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, using the given component passed as an Object.
     */
    @NonNull
    @Deprecated
    public static AudioSavedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AudioSavedPlayerLayoutBinding>inflateInternal(inflater, R.layout.audio_saved_player_layout, null, false, component);
    }
    /**
     * The view must have been inflated from audio_saved_player_layout; the binding found for it is
     * cast to this type.
     */
    public static AudioSavedPlayerLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AudioSavedPlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (AudioSavedPlayerLayoutBinding)bind(component, view, R.layout.audio_saved_player_layout);
    }
}
