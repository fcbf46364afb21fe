package it.rcs.corriere.core.data.browserid

import android.util.Log

import it.rcs.corriere.core.domain.browserid.BrowserIdRepository

import java.util.UUID

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-memory cache of the persisted ID, populated lazily by the first
 * [getOrCreate] call. Subsequent calls return the cached value
 * directly, skipping the DataStore read.
 */
class BrowserIdRepositoryImpl(
    private val dataStore: BrowserIdDataStore
) : BrowserIdRepository {

    /**
     * Volatile so the lock-free read in getOrCreate sees an ID written under the mutex by another
     * thread.
     */
    @Volatile
    private var cachedBrowserId: String? = null

    private val mutex = Mutex()

    override suspend fun getOrCreate(): String {
        // Lock-free fast path. Once set, the cache is never cleared, so every later call returns
        // the same ID.
        cachedBrowserId?.let { return it }
        return mutex.withLock {
            resolveLocked()
        }
    }

    /**
     * Resolves the browserId from the store or, if missing/malformed,
     * generates a new UUID and persists it. Caller MUST hold [mutex].
     */
    private suspend fun resolveLocked(): String {
        // One more cache check in case another coroutine won the race
        // while we waited for the lock.
        cachedBrowserId?.let { return it }

        val persisted = dataStore.read()
        val resolved = if (persisted != null && isValidUuid(persisted)) {
            persisted
        } else {
            val reason = if (persisted == null) RegenReason.NoPersistedValue
                         else RegenReason.PersistedInvalid
            generateAndPersist(reason)
        }
        // Cached even if the save failed, so this instance keeps one ID. A fresh instance would
        // then find nothing persisted and generate another.
        cachedBrowserId = resolved
        return resolved
    }

    /**
     * Generates a fresh UUID and persists it. Logs the new browserId at
     * DEBUG level (first 8 chars only), never the full value.
     *
     * Persistence failures are logged but not propagated: we keep the
     * in-memory copy so the current session still works even if the
     * write fails.
     */
    private suspend fun generateAndPersist(reason: RegenReason): String {
        val newId = UUID.randomUUID().toString()
        Log.d(TAG, "Generated new browserId=${newId.take(PREFIX_LOG_LENGTH)}… (${reason.label})")
        if (reason is RegenReason.PersistedInvalid) {
            Log.w(TAG, "Persisted browserId invalid, regenerating")
        }
        try {
            dataStore.save(newId)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to persist browserId — keeping in-memory copy", e)
        }
        return newId
    }

    /**
     * Accepts only strings of canonical UUID length that
     * `UUID.fromString` can parse.
     */
    private fun isValidUuid(candidate: String): Boolean {
        // Length check first: UUID.fromString also accepts short forms such as "1-1-1-1-1", which
        // are not the canonical 8-4-4-4-12 form (36 chars).
        if (candidate.length != UUID_CANONICAL_LENGTH) return false
        return try {
            UUID.fromString(candidate)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private sealed class RegenReason(val label: String) {
        data object NoPersistedValue : RegenReason("no persisted value")
        data object PersistedInvalid : RegenReason("persisted value invalid")
    }

    private companion object {
        const val TAG = "BrowserIdRepository"
        const val PREFIX_LOG_LENGTH = 8
        const val UUID_CANONICAL_LENGTH = 36
    }
}
