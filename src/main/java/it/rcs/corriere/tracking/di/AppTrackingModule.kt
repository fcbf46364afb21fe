/*
 * Wires three tracking components into Koin, each built lazily once on first lookup, with
 * collaborators resolved by type through get(). All three receive the foregroundActivityTracker
 * binding, and TrackingObservers and the bridge both receive the appsFlyerService binding. Only
 * the scope is looked up by name.
 */
package it.rcs.corriere.tracking.di

import it.rcs.corriere.tracking.AdobeLifecycleAndEcidBridge
import it.rcs.corriere.tracking.ForegroundPageViewObserver
import it.rcs.corriere.tracking.TrackingObservers
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Registers the `:app`-private tracking components as singletons:
 *
 *  - [TrackingObservers]
 *  - [ForegroundPageViewObserver]
 *  - [AdobeLifecycleAndEcidBridge]
 *
 * Each one runs on the coroutine scope qualified as `appScope`.
 */
val appTrackingModule = module {

    // Each untyped get() is resolved from the parameter's declared type, so a missing binding
    // surfaces only when this singleton is first requested.
    single {
        TrackingObservers(
            authStateHolder = get(),
            purchaseOrchestrator = get(),
            foregroundActivityTracker = get(),
            trackingStateRepository = get(),
            notificationPermissionProbe = get(),
            purchaseSurfaceContextHolder = get(),
            trackAuthTransition = get(),
            trackEvent = get(),
            evaluateRetention = get(),
            evaluateNotificationStatus = get(),
            appsFlyerService = get(),
            appScope = get(named("appScope")),
        )
    }

    single {
        ForegroundPageViewObserver(
            lastPageViewHolder = get(),
            pageViewReturnSignal = get(),
            foregroundActivityTracker = get(),
            trackEvent = get(),
            appScope = get(named("appScope")),
        )
    }

    // As a single, it is constructed once and then reused for every later lookup.
    single {
        AdobeLifecycleAndEcidBridge(
            adobeService = get(),
            appsFlyerService = get(),
            foregroundActivityTracker = get(),
            appScope = get(named("appScope")),
        )
    }
}
