package it.rcs.corriere.userlocal.di

import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionChecker
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionRequester
import it.rcs.corriere.userlocal.permission.LocationPermissionCheckerImpl
import it.rcs.corriere.userlocal.permission.LocationPermissionLauncherBridge
import it.rcs.corriere.userlocal.permission.LocationPermissionViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * App-internal wiring for the location permission flow.
 *
 * Two interface bindings:
 *  - [LocationPermissionChecker] → [LocationPermissionCheckerImpl]
 *  - [LocationPermissionRequester] → the singleton
 *    [LocationPermissionLauncherBridge]
 *
 * Plus the singleton [LocationPermissionLauncherBridge] itself and
 * the per-screen [LocationPermissionViewModel].
 */
val appUserLocalModule = module {

    single<LocationPermissionChecker> {
        LocationPermissionCheckerImpl(androidContext())
    }

    single { LocationPermissionLauncherBridge() }

    // Returns the existing bridge singleton instead of constructing one, so callers using the
    // interface and callers using the concrete type act on one object.
    single<LocationPermissionRequester> {
        get<LocationPermissionLauncherBridge>()
    }

    // factory builds a new view model per resolution, while the bridge it receives stays shared.
    factory {
        LocationPermissionViewModel(
            bridge = get(),
            completeFlow = get(),
        )
    }
}
