package it.rcs.corriere.core.domain.feed.audio.repository

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.state.AudioFeedState

import kotlinx.coroutines.flow.Flow

/**
 * Contratto domain per il feed audio editoriale.
 *
 * - [observeFeed] emette lo stato del feed per l'URL dato.
 * - [refresh] è il punto di invalidazione esplicito per pull-to-refresh / retry.
 * - [getCached] permette di leggere la cache senza avviare il trigger di rete.
 */
interface AudioFeedRepository {

    /**
     * Each member takes the feed URL, which selects both the feed and its cache entry. Failures
     * are modeled here as Error states, while refresh reports them through its Result.
     */
    fun observeFeed(url: String): Flow<AudioFeedState>

    /**
     * Forza refresh dalla rete. Ritorna `Result` per i call site non-reactive.
     *
     * [force] `true` ignora la gating di staleness (sempre fetch).
     */
    suspend fun refresh(url: String, force: Boolean = false): Result<AudioFeedPage>

    /** Snapshot della cache corrente senza triggerare refresh. */
    suspend fun getCached(url: String): AudioFeedPage?

    /** Rimuove la entry dalla cache. */
    suspend fun invalidate(url: String)

    /**
     * Indica se la cache (se presente) è considerata **stale** alla soglia [fallbackThresholdMs] in millisecondi.
     */
    suspend fun isCacheStale(url: String, fallbackThresholdMs: Long): Boolean
}
