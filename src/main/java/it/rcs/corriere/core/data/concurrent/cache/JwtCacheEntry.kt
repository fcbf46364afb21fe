package it.rcs.corriere.core.data.concurrent.cache

/**
 * An entry in the memory cache for JWTs.
 *
 * @property token The signed JWT token string.
 * @property expiresAtMs The time in milliseconds when this entry expires.
 */
internal data class JwtCacheEntry(
    val token: String,
    val expiresAtMs: Long,
)
