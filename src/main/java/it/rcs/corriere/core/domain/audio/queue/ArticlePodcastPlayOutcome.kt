package it.rcs.corriere.core.domain.audio.queue

/**
 * Result of a play request for an article's audio: playback [STARTED], the current item was
 * [TOGGLED] (paused/resumed), the request was [IGNORED], or the audio is [NOT_PLAYABLE].
 */
enum class ArticlePodcastPlayOutcome {
    STARTED,
    TOGGLED,
    IGNORED,
    NOT_PLAYABLE,
}
