/*
 * Registers the concurrent-access ViewModel with Koin, building it from twelve dependencies, each
 * resolved by get().
 */
package it.rcs.corriere.shell.concurrent.di

import it.rcs.corriere.shell.concurrent.ConcurrentAccessViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val concurrentAccessModule: Module = module {
    // factory creates a new ViewModel on every resolution instead of sharing one instance.
    factory {
        ConcurrentAccessViewModel(
            bootstrapRepository = get(),
            concurrentAccessController = get(),
            concurrentAccessRepository = get(),
            logoutUseCase = get(),
            getCurrentAuthState = get(),
            getConcurrentAccessParamsUseCase = get(),
            webViewCookieRepository = get(),
            getSubscriptionState = get(),
            appForegroundActivityTracker = get(),
            trackEvent = get(),
            blockingSystemOverlayStateHolder = get(),
            blockingOverlayPlaybackObserver = get(),
        )
    }
}
