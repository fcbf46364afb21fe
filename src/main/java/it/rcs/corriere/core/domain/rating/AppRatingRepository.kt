package it.rcs.corriere.core.domain.rating

/**
 * Persists the state of the in app review flow.
 */
interface AppRatingRepository {
    suspend fun openCount(): Int
    suspend fun incrementOpenCount()
    suspend fun shownCount(): Int
    suspend fun lastShownDate(): Long?
    suspend fun recordShown(epochMs: Long)
    /**
     * Once true, ShouldShowAppRatingUseCase always returns Skip.
     */
    suspend fun hasVoted(): Boolean
    suspend fun markVoted()
}
