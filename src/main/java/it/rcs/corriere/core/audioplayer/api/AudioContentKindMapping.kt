/*
 * Converts the tracking kind and the playable content type into the player's AudioContentType
 * through exhaustive when expressions, so a new enum constant stops compilation until it is
 * mapped; neither function yields UNKNOWN.
 */
package it.rcs.corriere.core.audioplayer.api

import it.rcs.corriere.core.domain.audio.player.AudioPlayableContentType
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Maps the tracking [AudioContentKind] into the player's [AudioContentType].
 */
fun AudioContentKind.toAudioContentType(): AudioContentType = when (this) {
    AudioContentKind.AUDIO_ARTICLE -> AudioContentType.AUDIO_NEWS
    AudioContentKind.PODCAST_EPISODE -> AudioContentType.PODCAST_EPISODE
}

/**
 * Bridges [AudioPlayableContentType] to the player's [AudioContentType].
 */
fun AudioPlayableContentType.toAudioContentType(): AudioContentType = when (this) {
    // PODCAST widens to PODCAST_EPISODE here, while the playlist mapping narrows it back to
    // PODCAST.
    AudioPlayableContentType.PODCAST -> AudioContentType.PODCAST_EPISODE
    AudioPlayableContentType.AUDIO_NEWS -> AudioContentType.AUDIO_NEWS
}
