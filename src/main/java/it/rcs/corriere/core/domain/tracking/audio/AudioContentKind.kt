package it.rcs.corriere.core.domain.tracking.audio

/**
 * Tracking kind of a played audio: the audio version of an article or a podcast episode.
 */
enum class AudioContentKind {
    AUDIO_ARTICLE,
    PODCAST_EPISODE,
}
