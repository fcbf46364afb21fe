package it.rcs.corriere.core.domain.audio.player

/**
 * Kind of a [PlayableAudioContent]: a podcast episode or an audio news item.
 */
enum class AudioPlayableContentType {
    PODCAST,
    AUDIO_NEWS,
}
