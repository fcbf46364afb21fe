package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.queue.ArticleAudioKindRules
import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * A request to start playback in the shell player, one subtype per surface that can start it.
 * [ShellAudioQueueFactory] turns each shape into a queue.
 */
sealed interface PlayAudioRequest {

    /** True when the start was not a user tap (autoplay); such starts are subject to the autoplay setting. */
    val isAutoplay: Boolean

    /** An audio item surfaced by an audio feed entry, started at [startEpisodeId]. */
    data class FromAudioFeedEntry(
        val entry: AudioFeedEntry,
        val startEpisodeId: String?,
        val tracking: LeafTrackingContext,
        val suppressInitialStartFeedback: Boolean = false,
    ) : PlayAudioRequest {
        override val isAutoplay: Boolean get() = suppressInitialStartFeedback
    }

    /** An article's embedded audio; [seriesSource] is set when the article's podcast series plays as the queue. */
    data class FromArticlePodcast(
        val audio: AudioArticle,
        val origin: ArticlePodcastOrigin,
        val seriesSource: AudioQueueSource.Series? = null,
    ) : PlayAudioRequest {
        override val isAutoplay: Boolean get() = false

        /** Kind of the audio, by the surface it was started from. */
        val contentKind: AudioContentKind get() = ArticleAudioKindRules.kindOf(audio, origin.audioSurface)
    }

    /** A single playable item (playlist, continue listening, search results). */
    data class FromSingleAudio(
        val content: PlayableAudioContent,
    ) : PlayAudioRequest {
        override val isAutoplay: Boolean get() = false
    }

    /** A queue resolved remotely from [source], started at [startEpisodeId] / [startJsonUrl]; [fallback] is the on-screen entry. */
    data class FromRemoteQueue(
        val source: AudioQueueSource,
        val startEpisodeId: String,
        val startJsonUrl: String?,
        val fallback: AudioFeedEntry,
        val tracking: LeafTrackingContext,
        val suppressInitialStartFeedback: Boolean = false,
    ) : PlayAudioRequest {
        override val isAutoplay: Boolean get() = suppressInitialStartFeedback
    }
}
