/*
 * Decides whether to show the location permission UI by running four checks in a fixed order, each
 * of which returns false as soon as it applies. The checks are: permission already granted, a
 * stored flag saying the rationale was shown, an explicit local preference in the repository's
 * current state, and a fresh device-resolved cache. Only a call that passes all four returns true.
 */
package it.rcs.corriere.core.data.userlocal.location

import android.util.Log
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalDataStore
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionChecker
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository

class LocationPermissionGateImpl(
    private val permissionChecker: LocationPermissionChecker,
    private val dataStore: UserLocalDataStore,
    private val userLocalRepository: UserLocalRepository,
) : LocationPermissionGate {

    /**
     * Shows the UI only when the permission is missing, the rationale was never
     * shown, the user has no explicit local preference and the device-resolved
     * cache is missing or stale.
     */
    override suspend fun shouldShowLocationPermissionUi(): Boolean {
        if (permissionChecker.hasPermission()) {
            Log.d(TAG, "gate=false: permission already granted")
            return false
        }
        if (dataStore.readLocationRationaleShown()) {
            Log.d(TAG, "gate=false: rationale already shown (1x-per-device policy)")
            return false
        }
        if (hasExplicitLocalPreference()) {
            Log.d(TAG, "gate=false: user has an explicit local preference")
            return false
        }
        // A missing cache and a cached but stale value both fall through to true.
        val cached = dataStore.readDeviceResolved()
        if (cached != null && cached.isFresh) {
            Log.d(TAG, "gate=false: device-resolved cache is fresh")
            return false
        }
        Log.d(TAG, "gate=true: showing location permission UI")
        return true
    }

    /**
     * Reads the current `.value` snapshot of the observed state without collecting it, so the
     * answer reflects the state at call time. A `Resolved` state that carries a fallback reason or
     * lacks an owner id does not count as explicit.
     */
    private fun hasExplicitLocalPreference(): Boolean {
        val state = userLocalRepository.observeState().value
        return state is UserLocalState.Resolved &&
            state.fallbackReason == null &&
            state.ownerRunaId != null
    }

    private companion object {
        const val TAG = "LocationPermissionGate"
    }
}
