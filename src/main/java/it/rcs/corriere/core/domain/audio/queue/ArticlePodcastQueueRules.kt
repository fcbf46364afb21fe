/*
 * Decides whether an audio article gets a podcast series queue. Checks run in order (missing slug,
 * audio-article kind for the surface, then building a URL from the slug), and only a built URL
 * yields a Series source with no second value.
 */
package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Regole singole per:
 * - pagina articolo HTML Corriere
 * - long-tap → bottom sheet su card / sezioni leaf
 *
 * **Sorgente:** [AudioArticle.seriesId] (= slug JSON del podcast).
 */
object ArticlePodcastQueueRules {

    fun decide(
        audio: AudioArticle,
        surface: ArticleAudioSurface,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
    ): ArticlePodcastQueueDecision {
        // The slug check comes before the kind check, so an audio article without a slug gives
        // NoSlug.
        if (audio.seriesId.isNullOrBlank()) return ArticlePodcastQueueDecision.NoSlug
        if (
            ArticleAudioKindRules.kindOf(audio, surface) == AudioContentKind.AUDIO_ARTICLE
        ) {
            return ArticlePodcastQueueDecision.AudioArticleContent
        }
        // A null result from the builder means the slug cannot form a URL, which gives
        // InvalidSlug.
        val seriesUrl = seriesUrlBuilder.fromSlug(audio.seriesId)
        return if (seriesUrl != null) {
            ArticlePodcastQueueDecision.Series(AudioQueueSource.Series(seriesUrl, null))
        } else {
            ArticlePodcastQueueDecision.InvalidSlug
        }
    }
}
