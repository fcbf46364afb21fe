/*
 * Registers the Koin singletons that build the push permission gate and its collaborators: the
 * launcher bridge, the foreground activity provider, the permission checker and the request
 * history store. The checker, history store and AppForegroundActivityTracker must be resolvable
 * from the Koin graph when the gate is first requested, or Koin throws at that point.
 */
package it.rcs.corriere.notifications.permission.di

import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.notifications.permission.ForegroundActivityProvider
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker
import it.rcs.corriere.core.notifications.permission.PermissionLauncherBridge
import it.rcs.corriere.core.notifications.permission.PermissionRequestHistoryStore
import it.rcs.corriere.core.notifications.permission.PushPermissionGateImpl
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.notifications.permission.AppForegroundActivityProvider
import it.rcs.corriere.notifications.permission.PermissionLauncherBridgeImpl
import org.koin.dsl.module

/**
 * With createdAtStart = false, none of these singletons is built when Koin starts; each is built
 * on its first resolution.
 */
val permissionModule = module(createdAtStart = false) {
    // The binding uses the interface type, so callers must request PermissionLauncherBridge, and
    // they receive the same instance the gate holds.
    single<PermissionLauncherBridge> { PermissionLauncherBridgeImpl() }
    single<ForegroundActivityProvider> {
        AppForegroundActivityProvider(get<AppForegroundActivityTracker>())
    }
    single<PushPermissionGate> {
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        PushPermissionGateImpl(
            get<NotificationPermissionChecker>(),
            get<PermissionLauncherBridge>(),
            get<ForegroundActivityProvider>(),
            get<PermissionRequestHistoryStore>(),
        )
    }
}
