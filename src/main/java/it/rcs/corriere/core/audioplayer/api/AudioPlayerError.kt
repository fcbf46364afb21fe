/*
 * Two failure kinds: no playable item, or a playback failure carrying an optional cause.
 */
package it.rcs.corriere.core.audioplayer.api

/**
 * Errors exposed via [AudioPlaybackState.error].
 */
sealed interface AudioPlayerError {
    data object NoPlayableItem : AudioPlayerError
    data class PlaybackFailed(val cause: Throwable? = null) : AudioPlayerError
}
