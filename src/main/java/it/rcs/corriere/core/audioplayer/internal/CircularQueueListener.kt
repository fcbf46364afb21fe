/*
 * Wraps a Media3 Player.Listener so its delegate sees a circular queue play on without a visible
 * end. A caller-supplied predicate marks hidden-end playback states. Each such state is dropped
 * and arms the isWrapPending flag. While the flag is armed, seek-reasoned discontinuities and
 * media-item transitions reach the delegate relabelled as automatic. The next transition or
 * forwarded playback state clears the flag, so the hidden end must be reported before the seek
 * callbacks it relabels. Command sets go through a caller transform, and every other callback is
 * passed on as is.
 */
package it.rcs.corriere.core.audioplayer.internal

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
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
import androidx.media3.common.util.UnstableApi

/**
 * Suppresses the public side effects of a seamlessly-wrapped circular queue.
 *
 * A circular queue is driven by [CircularQueueEndDriver]: when it reaches its last item, it seeks back
 * to the default position of item 0. The playback-state notification of that hidden end is swallowed,
 * and the seek that follows it is reported to the delegate as an automatic transition rather than a
 * seek. Available commands are passed through [withCircularCommands].
 *
 * Everything else, [onEvents] included, is forwarded untouched.
 */
@OptIn(UnstableApi::class)
internal class CircularQueueListener(
    private val delegate: Player.Listener,
    private val isHiddenEnd: (@Player.State Int) -> Boolean,
    private val withCircularCommands: (Player.Commands) -> Player.Commands,
) : Player.Listener {

    /**
     * True for the short window between the hidden end notification and the
     * `MEDIA_ITEM_TRANSITION` it leads the player into.
     */
    private var isWrapPending = false

    /**
     * The caller's predicate alone decides what counts as hidden; this class only reacts to its
     * answer.
     */
    override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
        if (isHiddenEnd(playbackState)) {
            // Swallow the transient final-item end; arm the matching transition for folding below.
            isWrapPending = true
            return
        }
        // Any forwarded state, such as buffering or ready after the wrap, closes the pending
        // window, so a seek reported after it keeps its original reason.
        isWrapPending = false
        delegate.onPlaybackStateChanged(playbackState)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Media3 Player.Listener")
    override fun onPlayerStateChanged(playWhenReady: Boolean, @Player.State playbackState: Int) {
        // The deprecated twin of onPlaybackStateChanged fires in addition to it — forwarding it
        // would re-announce the very end the branch above suppressed.
        if (isHiddenEnd(playbackState)) return
        // This deprecated callback never arms or clears isWrapPending; only onPlaybackStateChanged
        // does.
        delegate.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        // The transform runs on every change, so the delegate never gets the raw command set from
        // this callback.
        delegate.onAvailableCommandsChanged(withCircularCommands(availableCommands))
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int,
    ) {
        // A seek while a wrap is pending is reported as an automatic transition.
        delegate.onPositionDiscontinuity(
            oldPosition,
            newPosition,
            if (isWrapPending && reason == Player.DISCONTINUITY_REASON_SEEK) {
                // Example: with the flag armed, SEEK becomes AUTO_TRANSITION. A SEEK with no armed
                // flag, or any other reason while armed, passes unchanged. The flag stays armed
                // here so the following transition can still be folded.
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION
            } else {
                reason
            },
        )
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        @Player.MediaItemTransitionReason reason: Int,
    ) {
        // SEEK while armed becomes AUTO, so the move from the last item to item 0 looks like a
        // normal advance.
        val folded =
            if (isWrapPending && reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
            } else {
                reason
            }
        // Cleared for every transition, folded or not, so one hidden end relabels at most one
        // transition and later user seeks keep their SEEK reason.
        isWrapPending = false
        delegate.onMediaItemTransition(mediaItem, folded)
    }

    /**
     * Player and Events pass through unchanged, so a delegate reading state or event flags here
     * sees the player's own values, not the suppressed end or the folded reasons.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        delegate.onEvents(player, events)
    }

    // ---- Everything below is pure forwarding. ----

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // From here on no callback reads or changes isWrapPending.
        delegate.onTimelineChanged(timeline, reason)
    }

    override fun onTracksChanged(tracks: Tracks) {
        delegate.onTracksChanged(tracks)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        delegate.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        delegate.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        delegate.onIsLoadingChanged(isLoading)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Media3 Player.Listener")
    override fun onLoadingChanged(isLoading: Boolean) {
        delegate.onLoadingChanged(isLoading)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        delegate.onTrackSelectionParametersChanged(parameters)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        delegate.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        delegate.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        delegate.onIsPlayingChanged(isPlaying)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        delegate.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        delegate.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    /**
     * Errors are forwarded even while a wrap is pending, and they leave the flag armed.
     */
    override fun onPlayerError(error: PlaybackException) {
        delegate.onPlayerError(error)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        delegate.onPlayerErrorChanged(error)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Media3 Player.Listener")
    override fun onPositionDiscontinuity(reason: Int) {
        // Forwarded with its raw reason; only the PositionInfo overload folds SEEK, so a delegate
        // using this one still sees the seek.
        delegate.onPositionDiscontinuity(reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        delegate.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        delegate.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        delegate.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        delegate.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        delegate.onVideoSizeChanged(videoSize)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        delegate.onSurfaceSizeChanged(width, height)
    }

    override fun onRenderedFirstFrame() {
        delegate.onRenderedFirstFrame()
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        delegate.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        delegate.onAudioAttributesChanged(audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        delegate.onVolumeChanged(volume)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        delegate.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Media3 Player.Listener")
    override fun onCues(cues: List<Cue>) {
        delegate.onCues(cues)
    }

    override fun onCues(cueGroup: CueGroup) {
        delegate.onCues(cueGroup)
    }

    override fun onMetadata(metadata: Metadata) {
        delegate.onMetadata(metadata)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        delegate.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // Any Player.Listener callback not overridden here falls back to the interface's empty
        // default and never reaches the delegate.
        delegate.onDeviceVolumeChanged(volume, muted)
    }
}
