package it.rcs.corriere.core.data.userlocal.location

import android.util.Log
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalDataStore
import it.rcs.corriere.core.domain.userlocal.usecase.RefreshUserLocalUseCase

/**
 * Orchestrates the flow that happens after the location permission prompt:
 *
 *   1. Persist [UserLocalDataStore.writeLocationRationaleShown] = `true`, regardless of the
 *      grant outcome. A failure is logged and does not stop the flow.
 *   2. Forward the grant outcome:
 *      - `granted = true`  → call [RefreshUserLocalUseCase] to trigger a fresh resolution.
 *      - `granted = false` → no-op beyond step 1 (Milano fallback).
 */
class CompleteLocationPermissionFlowUseCase(
    private val dataStore: UserLocalDataStore,
    private val refreshUserLocal: RefreshUserLocalUseCase,
) {

    suspend operator fun invoke(granted: Boolean) {
        // A failed write is only logged, so the grant outcome is still forwarded.
        try {
            dataStore.writeLocationRationaleShown(true)
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to persist location_rationale_shown flag", e)
        }

        if (granted) {
            Log.d(TAG, "permission granted → triggering user-local resolution")
            // This runs after the flag write has been attempted, and any exception from the
            // refresh reaches the caller.
            refreshUserLocal()
        } else {
            Log.d(TAG, "permission denied/skipped → no resolution trigger (Milano fallback)")
        }
    }
}
