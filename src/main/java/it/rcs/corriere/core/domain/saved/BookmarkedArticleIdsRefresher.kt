package it.rcs.corriere.core.domain.saved

/**
 * Permette di richiedere un refresh dello stato `ids` quando non è più aggiornato.
 */
interface BookmarkedArticleIdsRefresher {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun refreshIfStale()
}
