/*
 * Caches custom-variable maps per user and session in memory, fetching from CustomVariablesApi on
 * a miss or after the TTL runs out. A single Mutex serializes every get, clear and invalidation,
 * so each network fetch runs while holding the lock. Two long-lived collectors in cacheScope,
 * started at construction, watch the auth and subscription holders and empty the cache on each
 * emission after the first. clear only schedules the wipe, while clearAndAwait suspends until it
 * is done.
 */
package it.rcs.corriere.core.piano.customvariables.cache

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Default [CustomVariablesCache] backed by an in-memory map behind a Mutex.
 *
 * Lifecycle subscriptions:
 *  - [AuthStateHolder.authState] — any change invalidates the cache.
 *  - [SubscriptionStateHolder.state] — any change invalidates the cache.
 *
 * The first emit of each StateFlow (the initial value on subscription) is treated
 * as baseline, not as an invalidation signal.
 */
class CustomVariablesCacheImpl(
    private val customVariablesApi: CustomVariablesApi,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val ttlMillis: Long = DEFAULT_TTL_MS,
    private val now: () -> Long = { System.currentTimeMillis() },
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CustomVariablesCache {

    // SupervisorJob keeps a failure in one invalidation collector from cancelling the other.
    private val cacheScope = CoroutineScope(SupervisorJob() + dispatcher)
    private val mutex = Mutex()
    private val entries = HashMap<String, CachedEntry>()

    init {
        observeStateForInvalidation()
    }

    override suspend fun get(
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: String?,
        onlyAlive: Boolean,
    ): Result<Map<String, String>> {
        // deviceId, rcsLogin, pids and onlyAlive are not part of the key, so calls that differ
        // only in those share one entry; a null and an empty sessionId also map to the same key.
        val key = buildCacheKey(userId, sessionId)

        // The fetch happens inside the lock, so concurrent callers for the same key wait and then
        // hit the freshly stored entry instead of issuing duplicate requests; calls for different
        // keys are serialized too.
        return mutex.withLock {
            val cached = entries[key]
            if (cached != null && !cached.isExpired(now(), ttlMillis)) {
                Log.d(TAG, "Cache hit for key=${redact(key)} age=${now() - cached.timestamp}ms")
                // withLock is inline, so this return exits get directly, and the lock is still
                // released.
                return Result.success(cached.payload)
            }

            fetchAndCache(
                cacheKey = key,
                userId = userId,
                deviceId = deviceId,
                sessionId = sessionId,
                rcsLogin = rcsLogin,
                pids = pids,
                onlyAlive = onlyAlive,
            )
        }
    }

    override fun clear() {
        // Returns before the wipe runs, so a get issued right after may still be served an old
        // entry.
        cacheScope.launch { clearLocked() }
    }

    override suspend fun clearAndAwait() {
        clearLocked()
    }

    private suspend fun clearLocked() {
        mutex.withLock {
            if (entries.isNotEmpty()) {
                Log.d(TAG, "Clearing cache (size=${entries.size})")
                entries.clear()
            }
        }
    }

    // Called only from get while the mutex is held, which makes the unsynchronized HashMap write
    // below safe from races with other locked paths.
    private suspend fun fetchAndCache(
        cacheKey: String,
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: String?,
        onlyAlive: Boolean,
    ): Result<Map<String, String>> {
        Log.d(TAG, "Cache miss for key=${redact(cacheKey)} — fetching from network")
        val result = try {
            customVariablesApi.getCustomVariables(
                userId = userId,
                deviceId = deviceId,
                sessionId = sessionId,
                rcsLogin = rcsLogin,
                pids = pids,
                onlyAlive = onlyAlive,
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a failure
            // Result.
            throw e
        } catch (e: Exception) {
            // Network call threw: treat as fail-open and do not cache.
            Log.w(TAG, "Network call threw — fail-open, no caching", e)
            Result.failure(e)
        }

        // Only successes are stored; a failure reaches the caller, and the next get for that key
        // tries the network again.
        result.onSuccess { payload ->
            entries[cacheKey] = CachedEntry(payload, now())
            Log.d(TAG, "Cached entry for key=${redact(cacheKey)} (size=${payload.size})")
        }.onFailure { failure ->
            Log.w(TAG, "Network call failed — fail-open, no caching: ${failure.message}")
        }

        return result
    }

    private fun observeStateForInvalidation() {
        observeForInvalidation(authStateHolder.authState, "Auth")
        observeForInvalidation(subscriptionStateHolder.state, "Subscription")
    }

    /**
     * Observe a state flow and invalidate the cache whenever the value changes,
     * except for the initial emission (treated as baseline). Generic over T so we
     * can observe any value type emitted by either StateHolder.
     */
    private fun <T> observeForInvalidation(flow: Flow<T>, source: String) {
        flow
            .drop(1)
            .onEach {
                Log.d(TAG, "$source state changed — invalidating cache")
                // Waits for the mutex, so a state change during an in-flight fetch clears the
                // cache only after that fetch has stored its entry, discarding it.
                clearLocked()
            }
            .launchIn(cacheScope)
    }

    private fun buildCacheKey(userId: String, sessionId: String?): String {
        // For example, ("abc", "s1") gives "abc|s1" and ("abc", null) gives "abc|".
        return "$userId|${sessionId.orEmpty()}"
    }

    /**
     * Test-only helper because [entries] is private; exposes the payload (or null)
     * for an already-cached key without going through the suspending [get] path.
     */
    internal fun peekForTest(userId: String, sessionId: String?): Map<String, String>? {
        return entries[buildCacheKey(userId, sessionId)]?.payload
    }

    private fun redact(key: String): String {
        // limit = 2 splits at the first '|' only. For example, "abcdef|s1" becomes
        // "abcd***|<session>" and "abcdef|" becomes "abcd***|".
        val parts = key.split("|", limit = 2)
        val userPart = parts.firstOrNull()?.take(REDACT_USER_PREFIX_LEN).orEmpty()
        val sessionPart = parts.getOrNull(1)?.let { if (it.isEmpty()) "" else "<session>" }.orEmpty()
        return "$userPart***|$sessionPart"
    }

    private data class CachedEntry(
        val payload: Map<String, String>,
        val timestamp: Long,
    ) {
        fun isExpired(currentTime: Long, ttl: Long): Boolean {
            // The check uses >=, so an entry stored at 1000 with ttl 300000 is already expired at
            // 301000. With a ttl of 0, every lookup goes to the network.
            return (currentTime - timestamp) >= ttl
        }
    }

    companion object {
        // 300_000 ms == 5min.
        const val DEFAULT_TTL_MS: Long = 300_000L

        private const val TAG = "CustomVariablesCache"
        private const val REDACT_USER_PREFIX_LEN = 4
    }
}
