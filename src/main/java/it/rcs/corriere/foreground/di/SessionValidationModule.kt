/*
 * Registers the session validation observer as a Koin singleton, with its four dependencies
 * resolved from the graph.
 */
package it.rcs.corriere.foreground.di

import it.rcs.corriere.foreground.SessionValidationForegroundObserver
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Wiring Koin del [SessionValidationForegroundObserver], app-scoped.
 */
val sessionValidationModule = module {
    // The explicit CoroutineScope type with the appScope qualifier selects that named scope.
    single {
        SessionValidationForegroundObserver(
            ensureValidSession = get(),
            refreshAnonymousSubscription = get(),
            networkMonitor = get(),
            appScope = get<CoroutineScope>(named("appScope")),
        )
    }
}
