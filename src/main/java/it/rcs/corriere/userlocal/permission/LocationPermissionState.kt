package it.rcs.corriere.userlocal.permission

/**
 * UI-level state for the location permission page.
 */
data class LocationPermissionState(
    val isSubmitting: Boolean = false,
)
