package it.rcs.corriere.core.inapp.cache

/**
 * Interface for caching check-subscriptions results locally, keyed by string.
 */
interface InAppCache {
    /**
     * Plain and extended results are stored separately, so one key can hold both.
     */
    suspend fun readCheckSubscriptions(key: String): String?
    suspend fun writeCheckSubscriptions(key: String, data: String)

    suspend fun readCheckSubscriptionsExtended(key: String): String?
    suspend fun writeCheckSubscriptionsExtended(key: String, data: String)
}
