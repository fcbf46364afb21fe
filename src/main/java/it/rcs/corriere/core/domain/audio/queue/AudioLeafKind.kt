package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver

/**
 * Kind of an audio leaf page, read from its detail URL: the audio version of an article
 * ([AUDIO_ARTICLE]) or a podcast episode ([PODCAST_EPISODE]).
 */
enum class AudioLeafKind(
    /** Whether landing on this leaf starts playback by itself. */
    val autoplaysOnLanding: Boolean,
) {
    AUDIO_ARTICLE(autoplaysOnLanding = false),
    PODCAST_EPISODE(autoplaysOnLanding = true);

    companion object {
        /** Same rule as [AudioContentKindResolver]: only audio-article URLs are [AUDIO_ARTICLE]. */
        fun fromDetailUrl(detailUrl: String?): AudioLeafKind =
            when (AudioContentKindResolver.resolve(detailUrl)) {
                AudioContentKind.AUDIO_ARTICLE -> AUDIO_ARTICLE
                AudioContentKind.PODCAST_EPISODE -> PODCAST_EPISODE
            }
    }
}
