package it.rcs.corriere.core.data.concurrent.cache

/**
 * An in-memory cache for JWTs.
 * Uses an LRU implementation with a fixed maximum size.
 */
class JwtTokenCache {

    private val maxSize = 10

    /**
     * Access order (third argument true) makes every read move its entry to the end, so the first
     * entry is always the least recently used.
     */
    private val cache = LinkedHashMap<String, JwtCacheEntry>(
        maxSize,
        0.75f,
        true,
    )

    /**
     * Returns the valid JWT token associated with the given [cacheKey], if it exists
     * in the memory cache and hasn't expired. Expired entries are automatically evicted.
     */
    fun get(cacheKey: String): String? {
        // Reads take the lock too, because a lookup in an access-ordered map reorders it.
        synchronized(this) {
            val entry = cache[cacheKey] ?: return null
            // Return from memory cache if not expired, evict if necessary
            return if (System.currentTimeMillis() < entry.expiresAtMs) {
                entry.token
            } else {
                cache.remove(cacheKey)
                null
            }
        }
    }

    /**
     * Stores the given [token] into the memory cache under [cacheKey] with the specified [ttlMs] TTL.
     * If the TTL is 0 or negative, the token isn't cached.
     */
    fun put(cacheKey: String, token: String, ttlMs: Long) {
        synchronized(this) {
            // If TTL is <= 0, don't cache the token.
            if (ttlMs <= 0L) return

            // At 10 entries, the first entry (least recently used) is dropped before inserting a new key.
            if (cache.size >= maxSize && !cache.containsKey(cacheKey)) {
                // remove eldest
                val firstKey = cache.entries.firstOrNull()?.key
                firstKey?.let { cache.remove(it) }
            }

            cache[cacheKey] = JwtCacheEntry(
                token = token,
                expiresAtMs = System.currentTimeMillis() + ttlMs,
            )
        }
    }

    /**
     * Removes the cached token associated with the given [cacheKey].
     */
    fun invalidate(cacheKey: String) {
        synchronized(this) {
            cache.remove(cacheKey)
        }
    }
}
