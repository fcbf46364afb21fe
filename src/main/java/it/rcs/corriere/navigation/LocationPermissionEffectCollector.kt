/*
 * Feeds location-permission effects into a navigation callback. Resolved, the only case handled,
 * becomes AppNavigationEvent.LocationPermissionResolved.
 */
package it.rcs.corriere.navigation

import it.rcs.corriere.userlocal.permission.LocationPermissionEffect

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts [LocationPermissionEffect] into [AppNavigationEvent].
 */
internal class LocationPermissionEffectCollector(
    private val onNavigationEvent: (AppNavigationEvent) -> Unit,
) : FlowCollector<LocationPermissionEffect> {
    /**
     * Calls the callback on the collecting coroutine, once for each effect, and does not suspend
     * on its own.
     */
    override suspend fun emit(value: LocationPermissionEffect) {
        when (value) {
            LocationPermissionEffect.Resolved ->
                onNavigationEvent(AppNavigationEvent.LocationPermissionResolved)
        }
    }
}
