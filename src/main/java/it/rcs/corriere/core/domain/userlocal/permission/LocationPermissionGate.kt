package it.rcs.corriere.core.domain.userlocal.permission

/**
 * Its answer says nothing about grant state; LocationPermissionChecker covers that.
 */
interface LocationPermissionGate {
    /**
     * @return true when the location permission UI should be shown, false otherwise.
     */
    suspend fun shouldShowLocationPermissionUi(): Boolean
}
