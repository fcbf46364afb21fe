package it.rcs.corriere.core.domain.userlocal.permission

/**
 * Suspends until an outcome; anything other than a grant yields false.
 */
interface LocationPermissionRequester {
    /**
     * Requests location permission from the user. Returns `true` when the permission is granted,
     * `false` otherwise.
     */
    suspend fun requestPermission(): Boolean
}
