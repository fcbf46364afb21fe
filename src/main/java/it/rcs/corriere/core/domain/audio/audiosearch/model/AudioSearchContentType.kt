package it.rcs.corriere.core.domain.audio.audiosearch.model

/**
 * Content type of an audio search result. The enum name is stored with recent searches and read
 * back by name.
 */
enum class AudioSearchContentType {
    PODCAST,
    AUDIO_NEWS,
}
