package it.rcs.corriere.core.data.saved.cache

/**
 * Produces a fresh unix-millisecond token on each call, derived from the current time.
 *
 * Wrapped in a class so the time source can be substituted with a fixed value in tests.
 */
class SavedContentCacheBuster(
    private val nowProvider: () -> Long = System::currentTimeMillis,
) {
    /**
     * Two calls within the same millisecond return the same token.
     */
    fun nextToken(): String = nowProvider().toString()
}
