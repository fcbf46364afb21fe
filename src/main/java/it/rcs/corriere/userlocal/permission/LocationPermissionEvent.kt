/*
 * Declares a closed hierarchy of three events: Initialize, SkipClicked and AllowClicked.
 */
package it.rcs.corriere.userlocal.permission

sealed interface LocationPermissionEvent {
    data object Initialize : LocationPermissionEvent
    data object SkipClicked : LocationPermissionEvent
    data object AllowClicked : LocationPermissionEvent
}
