package it.rcs.corriere.views.audio.player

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
import it.rcs.corriere.R
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import org.koin.java.KoinJavaComponent

/**
 * Wraps a player so its error events carry a user-facing message and a button label in the
 * exception extras.
 */
class ErrorForwardingPlayer(player: Player, val context: Context) : ForwardingPlayer(player) {

    private val audioContentPriceManager : AudioContentPriceManager by KoinJavaComponent.inject(AudioContentPriceManager::class.java)

    /**
     * Listeners are tracked here as well as passed to super, so CompletePlayerListener can re-send
     * error events with the customized exception; super passes them only the callbacks it does not
     * re-send.
     */
    private val listeners: MutableList<Player.Listener> = ArrayList()
    private var customizedPlaybackException: PlaybackException? = null

    override fun addListener(listener: Player.Listener) {
        super.addListener(NotResentCallbacks(listener))
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        super.removeListener(NotResentCallbacks(listener))
        listeners.remove(listener)
    }

    /**
     * Returns only the customized error, which is null again once the wrapped player clears its
     * error.
     */
    override fun getPlayerError(): PlaybackException? {
        return customizedPlaybackException
    }

    /**
     * Passes to [listener] the callbacks [CompletePlayerListener] does not re-send; the ones it
     * re-sends keep their empty defaults here, so none arrives twice and errors arrive only
     * customized. Equal for the same [listener], so [removeListener] finds the registered one.
     */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    private data class NotResentCallbacks(private val listener: Player.Listener) : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) = listener.onTimelineChanged(timeline, reason)
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = listener.onMediaItemTransition(mediaItem, reason)
        override fun onTracksChanged(tracks: Tracks) = listener.onTracksChanged(tracks)
        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) = listener.onPlaylistMetadataChanged(mediaMetadata)
        override fun onIsLoadingChanged(isLoading: Boolean) = listener.onIsLoadingChanged(isLoading)
        override fun onLoadingChanged(isLoading: Boolean) = listener.onLoadingChanged(isLoading)
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) = listener.onAvailableCommandsChanged(availableCommands)
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) = listener.onTrackSelectionParametersChanged(parameters)
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = listener.onPlayerStateChanged(playWhenReady, playbackState)
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) = listener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
        override fun onRepeatModeChanged(repeatMode: Int) = listener.onRepeatModeChanged(repeatMode)
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = listener.onShuffleModeEnabledChanged(shuffleModeEnabled)
        override fun onPositionDiscontinuity(reason: Int) = listener.onPositionDiscontinuity(reason)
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
        override fun onRenderedFirstFrame() = listener.onRenderedFirstFrame()
        override fun onCues(cues: List<Cue>) = listener.onCues(cues)
        override fun onCues(cueGroup: CueGroup) = listener.onCues(cueGroup)
        override fun onMetadata(metadata: Metadata) = listener.onMetadata(metadata)
    }

    private inner class CompletePlayerListener : Player.Listener {

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            customizedPlaybackException = if (error != null) {
                customizePlaybackException(error)
            } else {
                null
            }
            for (listener in listeners) {
                listener.onPlayerErrorChanged(playerError)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            customizedPlaybackException = customizePlaybackException(error)
            for (listener in listeners) {
                listener.onPlayerError(customizedPlaybackException!!)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            for (listener in listeners) {
                listener.onPlaybackStateChanged(playbackState)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            for (listener in listeners) {
                listener.onIsPlayingChanged(isPlaying)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            for (listener in listeners) {
                listener.onPlayWhenReadyChanged(playWhenReady, reason)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            for (listener in listeners) {
                listener.onMediaMetadataChanged(mediaMetadata)
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // Passes this forwarder, as super does, so listeners querying it get the customized error.
            for (listener in listeners) {
                listener.onEvents(this@ErrorForwardingPlayer, events)
            }
        }


        /**
         * Items whose URI scheme is "error" get the price error message, or the generic string
         * when that is null. All other items get the generic message. The cause and error code are
         * copied so callers can still classify the failure.
         */
        private fun customizePlaybackException(error: PlaybackException): PlaybackException {
            val scheme = this@ErrorForwardingPlayer.currentMediaItem?.localConfiguration?.uri?.scheme

            val message: String
            val buttonLabel : String
            if (scheme == "error") {
                message = audioContentPriceManager.getAppCarPriceErrorMessage() ?: context.getString(R.string.app_car_generic_error_message)
                buttonLabel = "Contenuto non disponibile"
            } else {
                message = context.getString(R.string.app_car_generic_error_message)
                buttonLabel = "Errore generico"
            }
            val extras = Bundle().apply {
                // Listeners read the button text from the "button_label" extras key.
                putString("button_label", buttonLabel)
            }
            return PlaybackException(message, error.cause, error.errorCode, extras)
        }
    }

    /**
     * This runs after the property initializers, so listeners already exists when callbacks can
     * arrive.
     */
    init {
        player.addListener(CompletePlayerListener())
    }
}
