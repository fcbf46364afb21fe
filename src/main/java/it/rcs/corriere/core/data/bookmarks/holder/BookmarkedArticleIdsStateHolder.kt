package it.rcs.corriere.core.data.bookmarks.holder

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsRefresher
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val TAG = "BookmarkedArticleIds"
private const val STALE_THRESHOLD_MS = 20_000L
private const val PENDING_TTL_MS = 60_000L

/**
 * In-memory cache of the IDs of articles saved for later by the current user.
 * Backed by a [StateFlow]; empty on cold start.
 *
 * Concurrency: every write acquires [mutex]. Read flows emit immediately — callers
 * see the most recent value the holder has applied.
 *
 * Optimistic overrides: [markBookmarked] / [markUnbookmarked] mutate [_ids] instantly
 * and record a pending entry. [refreshIfStale] reconciles the next server response
 * against pending entries before applying it, so that a stale server response does
 * not overwrite the optimistic state.
 *
 * The internal auth observer calls [clear] on any non-[AuthState.Authenticated] state.
 */
class BookmarkedArticleIdsStateHolder(
    private val provider: BookmarksListProvider,
    private val authStateHolder: AuthStateHolder,
    private val staleThresholdMs: Long = STALE_THRESHOLD_MS,
) : BookmarkedArticleIdsObserver, BookmarkedArticleIdsRefresher {

    private val _ids = MutableStateFlow<Set<String>>(emptySet())
    override val ids: StateFlow<Set<String>> = _ids.asStateFlow()

    private val _isPopulated = MutableStateFlow(false)

    /**
     * `true` once the holder received at least one server response.
     * `false` on cold start, after [clear] (logout), and before the first fetch.
     *
     * Distinct from "the user has zero bookmarks": callers rendering absence-based UI
     * should gate on this so they don't treat the initial empty state as a real empty
     * server response.
     */
    override val isPopulated: StateFlow<Boolean> = _isPopulated.asStateFlow()

    private val mutex = Mutex()
    /**
     * Both pending maps and lastRefreshMs are only touched under mutex.
     */
    private val pendingRemovals = mutableMapOf<String, Long>()  // id -> marked epoch ms
    private val pendingAdds = mutableMapOf<String, Long>()

    private var lastRefreshMs: Long = 0L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        // Drop the first emission (the current auth state) so the cache is not cleared
        // before any auth change has been observed. On any subsequent state that is not
        // `Authenticated`, wipe the IDs set.
        scope.launch {
            authStateHolder.authState
                .drop(1)
                .collect { state ->
                    if (state !is AuthState.Authenticated) clear()
                }
        }
    }

    override suspend fun refreshIfStale() = refreshIfStale(System.currentTimeMillis())

    /** Variant taking an explicit clock value. */
    suspend fun refreshIfStale(now: Long): Unit = mutex.withLock {
        // Skips the fetch while the last successful refresh is younger than the threshold, e.g.
        // last at 100_000 and now 115_000 gives 15_000 < 20_000, so no call. With lastRefreshMs at
        // 0 (start, or after clear), any real clock value fetches.
        if ((now - lastRefreshMs) < staleThresholdMs) return@withLock
        runCatching { provider.getBookmarkedArticleIds() }
            .onSuccess { fresh ->
                _ids.value = reconcile(fresh.toSet(), now)
                // Set only on success, so a failed fetch leaves ids, isPopulated and the timestamp
                // unchanged and the next call retries.
                lastRefreshMs = now
                _isPopulated.value = true
            }
            .onFailure { Log.e(TAG, "refreshIfStale failed", it) }
    }

    /** Optimistic add. The pending entry is dropped when a server response contains the id. */
    suspend fun markBookmarked(articleId: String, now: Long = System.currentTimeMillis()): Unit = mutex.withLock {
        // A new set is assigned rather than mutated so the StateFlow emits; re-adding an existing
        // id yields an equal set and no emission.
        _ids.value = _ids.value + articleId
        pendingAdds[articleId] = now
        // Each id sits in at most one pending map, so the latest user action is the one
        // reconciled.
        pendingRemovals.remove(articleId)
    }

    /** Optimistic remove. The pending entry is dropped when a server response no longer contains the id. */
    suspend fun markUnbookmarked(articleId: String, now: Long = System.currentTimeMillis()): Unit = mutex.withLock {
        _ids.value = _ids.value - articleId
        pendingRemovals[articleId] = now
        pendingAdds.remove(articleId)
    }

    /**
     * Reconciles [serverSet] against optimistic add/remove in flight.
     *
     * - pendingRemovals: an id stays removed only as long as the server response still
     *   contains it. Once the server confirms (id absent) the pending entry
     *   is dropped; until then, we suppress the id even if the response is stale.
     * - pendingAdds: symmetric — keep adds visible until the server response includes
     *   the id.
     * - Pending entries also expire after [PENDING_TTL_MS].
     */
    private fun reconcile(serverSet: Set<String>, now: Long): Set<String> {
        // Drop confirmed or expired pending entries.
        pendingRemovals.entries.removeAll { (id, ts) -> id !in serverSet || (now - ts) >= PENDING_TTL_MS }
        // An add marked at 10_000 is dropped at now 70_000 (60_000 elapsed) even if the server
        // never returned the id.
        pendingAdds.entries.removeAll { (id, ts) -> id in serverSet || (now - ts) >= PENDING_TTL_MS }

        // Removals are subtracted last, so an id pending removal stays hidden even if it is also
        // in serverSet.
        val withAdds = serverSet + pendingAdds.keys
        return withAdds - pendingRemovals.keys
    }

    /**
     * Resetting lastRefreshMs to 0 makes the next refreshIfStale fetch immediately.
     */
    internal suspend fun clear() = mutex.withLock {
        _ids.value = emptySet()
        pendingRemovals.clear()
        pendingAdds.clear()
        lastRefreshMs = 0L
        _isPopulated.value = false
    }
}
