/*
 * Wraps a player so that its listeners, and callers of getPlayerError, see playback errors
 * rewritten for items whose URI scheme is `error`, while all other callbacks reach them unchanged.
 * One internal listener on the wrapped player receives the error, playback state, is-playing,
 * play-when-ready, metadata and onEvents callbacks. It customizes the errors and re-sends all of
 * these to a local listener list. Each added listener is also registered through
 * NotResentCallbacks, which carries the remaining callbacks. The rewritten message, resolution
 * label and launcher intent come from the current media item's metadata extras.
 */
package it.rcs.corriere.core.audioplayer.internal

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import it.rcs.corriere.core.audioplayer.R
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoErrorFactory

/**
 * [ForwardingPlayer] that customizes playback errors of items with an `error` URI scheme before
 * they reach its listeners.
 */
class ErrorForwardingPlayer(
    player: Player,
    private val context: Context,
) : ForwardingPlayer(player) {

    /**
     * Set only by the two error callbacks, so it stays null until the first one arrives; a null
     * from onPlayerErrorChanged clears it again.
     */
    private var customizedPlaybackException: PlaybackException? = null
    /**
     * Receivers of the callbacks CompletePlayerListener re-sends, in registration order; it holds
     * the listeners themselves, not their NotResentCallbacks wrappers.
     */
    private val listeners = mutableListOf<Player.Listener>()

    /**
     * Listener that customizes error events before forwarding to the listeners.
     */
    private val completeListener = CompletePlayerListener()

    /**
     * Registered directly on the wrapped player rather than through this forwarder's addListener,
     * so it is not wrapped and not added to the local list; only detach removes it.
     */
    init {
        player.addListener(completeListener)
    }

    /**
     * Adds a [Player.Listener] to listen to player events.
     */
    override fun addListener(listener: Player.Listener) {
        // The listener is registered on the wrapped player through super for the callbacks
        // completeListener does not re-send, and kept locally for the ones it sends customized.
        super.addListener(NotResentCallbacks(listener))
        listeners.add(listener)
    }

    /**
     * Removes a [Player.Listener] from the listeners.
     */
    override fun removeListener(listener: Player.Listener) {
        // A fresh wrapper is enough here because NotResentCallbacks is a data class, equal to the
        // one added for the same listener.
        super.removeListener(NotResentCallbacks(listener))
        listeners.remove(listener)
    }

    /**
     * Returns the customized [PlaybackException], if any, updated to the latest error event.
     */
    override fun getPlayerError(): PlaybackException? = customizedPlaybackException

    /**
     * Removes this forwarder's listener from the wrapped player and drops all registered listeners.
     */
    fun detach() {
        // After this, error customization and the re-sent callbacks stop, and getPlayerError keeps
        // returning the last stored value.
        wrappedPlayer.removeListener(completeListener)
        listeners.clear()
    }

    /**
     * Builds the extras from scratch: an action label when AudioAutoErrorFactory finds one in the
     * item extras, and a launcher intent when one resolves; either key is absent otherwise, so the
     * bundle can be empty.
     */
    private fun buildErrorExtras(itemExtras: Bundle?): Bundle {
        val extras = Bundle()
        AudioAutoErrorFactory.actionLabelFrom(itemExtras)?.let {
            // Platform media extras key naming the error resolution action, read by media
            // controllers that show a resolution for the error.
            extras.putString(
                "android.media.extras.ERROR_RESOLUTION_ACTION_LABEL",
                it,
            )
        }
        launcherResolutionIntent()?.let {
            extras.putParcelable("android.media.extras.ERROR_RESOLUTION_ACTION_INTENT", it)
        }
        return extras
    }

    /**
     * Any exception thrown while creating the intent becomes null, as does a package with no
     * launch activity; request code 0 with FLAG_IMMUTABLE gives an unmodifiable intent that opens
     * the app's launcher activity.
     */
    private fun launcherResolutionIntent(): PendingIntent? = runCatching {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }.getOrNull()

    /**
     * Custom [Player.Listener] implementation that customizes error events before forwarding to the listeners.
     */
    private inner class CompletePlayerListener : Player.Listener {
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            // A non-null error is customized; null clears the stored error and is re-sent as null.
            customizedPlaybackException = if (error != null) {
                customize(error)
            } else {
                null
            }
            // Listeners get the stored value, so a failure of an error item arrives with the
            // rewritten message and extras.
            listeners.forEach { listener ->
                listener.onPlayerErrorChanged(
                    customizedPlaybackException,
                )
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // Customizes again instead of reusing the instance from onPlayerErrorChanged, so
            // whichever of the two callbacks runs last decides the stored instance.
            val customizedError = customize(error).also {
                customizedPlaybackException = it
            }
            listeners.forEach { listener -> listener.onPlayerError(customizedError) }
        }

        // This callback and the plain re-sends below keep empty defaults in NotResentCallbacks, so
        // this is their only path to the listeners.
        override fun onPlaybackStateChanged(playbackState: Int) {
            listeners.forEach { listener -> listener.onPlaybackStateChanged(playbackState) }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            listeners.forEach { listener -> listener.onIsPlayingChanged(isPlaying) }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            listeners.forEach { listener ->
                listener.onPlayWhenReadyChanged(
                    playWhenReady,
                    reason,
                )
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            listeners.forEach { listener -> listener.onMediaMetadataChanged(mediaMetadata) }
        }

        // Passes this forwarder as the player, so a listener reading getPlayerError inside
        // onEvents gets the customized error; NotResentCallbacks does not forward onEvents, so
        // each listener gets it once.
        override fun onEvents(player: Player, events: Player.Events) {
            listeners.forEach { listener ->
                listener.onEvents(
                    this@ErrorForwardingPlayer,
                    events,
                )
            }
        }

        /**
         * For an item with an `error` URI scheme, replaces the error message and extras with the
         * ones derived from the item's metadata; other errors are returned unchanged.
         */
        private fun customize(error: PlaybackException): PlaybackException {
            // Read when the callback runs, so the check applies to the item that is current when
            // the error is reported.
            val item = currentMediaItem
            // Only a URI scheme of exactly `error` qualifies; a null item, configuration, URI or
            // scheme makes this false, and the original instance is returned.
            val isErrorItem = item?.localConfiguration?.uri?.scheme == "error"
            if (!isErrorItem) return error
            val itemExtras = item?.mediaMetadata?.extras
            // The generic string resource is passed as the fallback message for when the factory
            // finds none in the extras.
            val errorMessage = AudioAutoErrorFactory.errorMessageFrom(
                itemExtras,
                context.getString(R.string.audio_auto_generic_error_message),
            )
            // Keeps the cause and error code, so code that branches on errorCode acts as it would
            // for the original error; only the message and extras change.
            return PlaybackException(
                errorMessage,
                error.cause,
                error.errorCode,
                buildErrorExtras(itemExtras),
            )
        }
    }
}

/**
 * Passes to [listener] the callbacks that an error forwarder's CompletePlayerListener (here and in
 * the older player's copy) does not re-send; the ones it re-sends keep their empty defaults here,
 * so none arrives twice and errors arrive only customized. Equal for the same [listener], so
 * removeListener finds the registered one.
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
internal data class NotResentCallbacks(private val listener: Player.Listener) : Player.Listener {
    /**
     * Each override forwards its callback unchanged; onEvents and the callbacks
     * CompletePlayerListener re-sends are not overridden, so they keep the interface's empty
     * defaults.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) = listener.onTimelineChanged(timeline, reason)
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = listener.onMediaItemTransition(mediaItem, reason)
    override fun onTracksChanged(tracks: Tracks) = listener.onTracksChanged(tracks)
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) = listener.onPlaylistMetadataChanged(mediaMetadata)
    override fun onIsLoadingChanged(isLoading: Boolean) = listener.onIsLoadingChanged(isLoading)
    /**
     * Deprecated callbacks are forwarded as well, which the suppressed warnings allow.
     */
    override fun onLoadingChanged(isLoading: Boolean) = listener.onLoadingChanged(isLoading)
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) = listener.onAvailableCommandsChanged(availableCommands)
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) = listener.onTrackSelectionParametersChanged(parameters)
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = listener.onPlayerStateChanged(playWhenReady, playbackState)
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) = listener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    override fun onRepeatModeChanged(repeatMode: Int) = listener.onRepeatModeChanged(repeatMode)
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = listener.onShuffleModeEnabledChanged(shuffleModeEnabled)
    override fun onPositionDiscontinuity(reason: Int) = listener.onPositionDiscontinuity(reason)
    /**
     * Both discontinuity overloads are forwarded, so a listener implementing either one receives
     * it.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) =
        listener.onPositionDiscontinuity(oldPosition, newPosition, reason)
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = listener.onPlaybackParametersChanged(playbackParameters)
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) = listener.onSeekBackIncrementChanged(seekBackIncrementMs)
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) = listener.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) = listener.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    override fun onAudioSessionIdChanged(audioSessionId: Int) = listener.onAudioSessionIdChanged(audioSessionId)
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) = listener.onAudioAttributesChanged(audioAttributes)
    override fun onVolumeChanged(volume: Float) = listener.onVolumeChanged(volume)
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) = listener.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) = listener.onDeviceInfoChanged(deviceInfo)
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) = listener.onDeviceVolumeChanged(volume, muted)
    override fun onVideoSizeChanged(videoSize: VideoSize) = listener.onVideoSizeChanged(videoSize)
    override fun onSurfaceSizeChanged(width: Int, height: Int) = listener.onSurfaceSizeChanged(width, height)
    /**
     * Video, surface and text callbacks are forwarded too, even though this player is used for
     * audio.
     */
    override fun onRenderedFirstFrame() = listener.onRenderedFirstFrame()
    override fun onCues(cues: List<Cue>) = listener.onCues(cues)
    override fun onCues(cueGroup: CueGroup) = listener.onCues(cueGroup)
    override fun onMetadata(metadata: Metadata) = listener.onMetadata(metadata)
}
