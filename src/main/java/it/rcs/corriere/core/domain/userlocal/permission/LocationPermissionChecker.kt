package it.rcs.corriere.core.domain.userlocal.permission

/**
 * Non-suspending, so callers can read the current grant state without waiting.
 */
interface LocationPermissionChecker {
    /**
     * Returns whether location permission is currently granted.
     */
    fun hasPermission(): Boolean
}
