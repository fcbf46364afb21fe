package it.rcs.corriere.core.audioplayer.api

/**
 * Kind of audio held by a queue item. The enum name is stored in the media item extras and read
 * back by name, with [UNKNOWN] for a missing or unrecognised name.
 */
enum class AudioContentType {
    PODCAST_EPISODE,
    AUDIO_NEWS,
    UNKNOWN,
}
