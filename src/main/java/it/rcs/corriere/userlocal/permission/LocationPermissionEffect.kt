/*
 * Declares a closed effect hierarchy whose only member is Resolved.
 */
package it.rcs.corriere.userlocal.permission

sealed interface LocationPermissionEffect {
    data object Resolved : LocationPermissionEffect
}
