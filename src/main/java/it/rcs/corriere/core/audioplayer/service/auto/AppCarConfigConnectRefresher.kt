package it.rcs.corriere.core.audioplayer.service.auto

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.repository.AppCarConfigRepository

/**
 * On controller connect, invalidates the remote AppCar config sections so the next browse fetches
 * current content. Only for the Android Auto companion.
 *
 * Debounced: at most one invalidation per [REMOTE_INVALIDATION_DEBOUNCE_MS]. The clock is injected
 * so the gate can be unit-tested.
 */
class AppCarConfigConnectRefresher(
    private val appCarConfigRepository: AppCarConfigRepository,
    private val elapsedRealtimeMs: () -> Long,
) {
    private var lastInvalidationAtMs: Long? = null

    fun onControllerConnected(isAutoCompanion: Boolean) {
        if (!isAutoCompanion) return

        val nowMs = elapsedRealtimeMs()
        val last = lastInvalidationAtMs
        // The bound is inclusive. After an invalidation at 10_000 ms, a connect at 40_000 ms is
        // skipped and one at 40_001 ms goes through. With no previous invalidation, the first
        // companion connect always invalidates.
        if (last != null && nowMs - last <= REMOTE_INVALIDATION_DEBOUNCE_MS) {
            Log.d(TAG, "remote sections invalidation skipped — ${nowMs - last}ms since the last one")
            return
        }
        // The timestamp is recorded before invalidating, so the window opens even if the
        // invalidation throws.
        lastInvalidationAtMs = nowMs
        appCarConfigRepository.invalidateRemoteSections()
    }

    companion object {
        private const val TAG = "AppCarConfigRefresher"

        /** Minimum gap between two remote-section invalidations driven by controller connects. */
        const val REMOTE_INVALIDATION_DEBOUNCE_MS = 30_000L
    }
}
