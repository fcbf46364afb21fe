package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository

import java.util.concurrent.CancellationException

/**
 * Scarica la pagina JSON della lista audio per la coda, dopo aver canonicalizzato l'URL.
 *
 * Gli errori diversi dalla cancellazione diventano null.
 */
suspend fun AudioFeedRepository.fetchQueuePage(url: String): AudioFeedPage? {
    // A blank URL, or one that cannot be canonicalized, returns null without calling the
    // repository.
    val canonical = url.trim().takeIf { it.isNotEmpty() }?.let(PodcastSeriesUrl::canonicalize)
        ?: return null
    // Cancellation is rethrown so coroutine cancellation still propagates. Every other failure
    // becomes null.
    return refresh(canonical, false)
        .onFailure { if (it is CancellationException) throw it }
        .getOrNull()
}
