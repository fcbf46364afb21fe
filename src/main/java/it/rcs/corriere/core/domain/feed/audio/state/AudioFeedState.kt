/*
 * Sealed states emitted by observeFeed for a feed URL: idle, loading, success carrying cache
 * origin and staleness, or error with an optional fallback page.
 */
package it.rcs.corriere.core.domain.feed.audio.state

import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage

sealed interface AudioFeedState {

    data object Idle : AudioFeedState

    /** Fetch in corso. */
    data object Loading : AudioFeedState

    /**
     * The page is carried together with whether it came from the cache.
     */
    data class Success(
        val page: AudioFeedPage,
        val fromCache: Boolean,
        val staleness: Staleness,
    ) : AudioFeedState

    /** Errore, con pagina di `fallback` opzionale. */
    data class Error(
        val cause: AudioFeedException,
        val fallback: AudioFeedPage? = null,
    ) : AudioFeedState
}
