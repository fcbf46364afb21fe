package it.rcs.corriere.feature.audio.search

import android.util.Log

private const val TAG = "AudioSearchVM"

/**
 * Runs a recent-search [write] for [ownerKey] and logs a warning naming [operation] if it fails.
 */
internal suspend fun writeRecents(
    write: suspend (channel: String) -> Result<Unit>,
    ownerKey: String,
    operation: String,
) {
    // A failed Result is only logged; an exception thrown by write still propagates.
    write(ownerKey).onFailure { error ->
        Log.w(TAG, "recents $operation failed", error)
    }
}
