package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome

/**
 * Wraps [route] so every play tap still reports the outcome to [onHandled]
 * without changing how the outcome is consumed.
 */
internal fun reportingPlayOutcomes(
    route: (AudioArticle, ArticleAudioPlayOrigin) -> ArticlePodcastPlayOutcome,
    onHandled: (ArticleAudioPlayOrigin, ArticlePodcastPlayOutcome) -> Unit,
): (AudioArticle, ArticleAudioPlayOrigin) -> ArticlePodcastPlayOutcome = { audio, origin ->
    route(audio, origin).also { onHandled(origin, it) }
}
