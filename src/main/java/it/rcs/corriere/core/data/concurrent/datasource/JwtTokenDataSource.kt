package it.rcs.corriere.core.data.concurrent.datasource

import android.util.Log
import it.rcs.corriere.core.data.concurrent.cache.JwtTokenCache
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.network.jwt.JwtTokenService
import kotlin.coroutines.cancellation.CancellationException

/** Default TTL (30 minutes) used when the response carries no expiry. */
private const val DEFAULT_JWT_TTL_MS: Long = 1800000L

private const val MILLIS_PER_SECOND: Long = 1000L

private const val TAG = "JwtTokenDataSource"

/**
 * Remote data source for JWT token acquisition.
 *
 * Extracts the `rcsLogin` cookie from the WebView cookie store and calls the
 * configured token endpoint to retrieve a signed JWT. Results are cached
 * in memory with a TTL derived from the expiry in the response.
 */
class JwtTokenDataSource(
    private val jwtTokenService: JwtTokenService,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val cache: JwtTokenCache,
) {

    /**
     * @param createJwtUrl full URL of the JWT endpoint.
     *
     * @return the cached token on a cache hit, [Result.failure] when `rcsLogin` is absent
     *   or the fetch fails, or a successful [Result] with the JWT string after a network fetch.
     */
    suspend fun getToken(
        userId: String?,
        sessionId: String?,
        createJwtUrl: String?,
    ): Result<String> {
        // A null userId or sessionId renders as the text null, so two nulls give the key
        // "null|null".
        val cacheKey = "$userId|$sessionId"

        // 1. Check memory cache
        cache.get(cacheKey)?.let { return Result.success(it) }

        // 2. Extract rcsLogin cookie — absent means the user is not logged in
        val rcsLogin = webViewCookieRepository.getRcsLogin()
        if (rcsLogin == null) {
            Log.w(TAG, "rcsLogin cookie not found, cannot fetch JWT")
            return Result.failure(IllegalStateException("rcsLogin not available"))
        }

        // 3. Fetch from network
        val jwtUrl = createJwtUrl ?: return Result.failure(IllegalStateException("createJwt URL not available"))
        return try {
            val response = jwtTokenService.createJwt(jwtUrl, rcsLogin)
            // Falls back to the message field when token is absent; a blank value counts as
            // missing.
            val token = response.token
                ?: response.message

            if (token.isNullOrBlank()) {
                Log.e(TAG, "JWT response has no token field")
                return Result.failure(IllegalStateException("JWT response missing token"))
            }

            // expiresIn is in seconds, e.g. 3600 becomes 3,600,000 ms. A value of 0 or less gives
            // a TTL the cache skips, so the token is returned but not stored.
            val ttlMs = response.expiresIn?.let { seconds ->
                seconds.toInt() * MILLIS_PER_SECOND
            } ?: DEFAULT_JWT_TTL_MS

            cache.put(cacheKey, token, ttlMs)
            Result.success(token)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Any other exception from the service becomes a failed Result instead of reaching
            // the caller.
            Log.e(TAG, "JWT fetch threw exception", error)
            Result.failure(error)
        }
    }
}
