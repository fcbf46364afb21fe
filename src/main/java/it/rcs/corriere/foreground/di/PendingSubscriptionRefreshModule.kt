/*
 * Declares a Koin module with two singletons: a refresh holder and a foreground observer built
 * from that holder plus other dependencies resolved from the graph.
 */
package it.rcs.corriere.foreground.di

import it.rcs.corriere.foreground.PendingSubscriptionRefreshForegroundObserver
import it.rcs.corriere.foreground.PendingSubscriptionRefreshHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Wiring di [PendingSubscriptionRefreshForegroundObserver] e del relativo
 * [PendingSubscriptionRefreshHolder], entrambi app-scoped.
 */
val pendingSubscriptionRefreshModule = module {
    // As a single, this one holder instance is what get() injects into the observer below.
    single { PendingSubscriptionRefreshHolder() }
    single {
        // The scope comes from the appScope qualifier, so a CoroutineScope must be registered
        // under that name.
        PendingSubscriptionRefreshForegroundObserver(
            pendingRefreshHolder = get(),
            checkSubscription = get(),
            authStateHolder = get(),
            deviceIdProvider = get(),
            appScope = get(named("appScope")),
        )
    }
}
