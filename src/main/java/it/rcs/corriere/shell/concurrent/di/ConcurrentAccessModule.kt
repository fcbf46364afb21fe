package it.rcs.corriere.shell.concurrent.di

import it.rcs.corriere.shell.concurrent.ConcurrentAccessViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val concurrentAccessModule: Module = module {
    // factory builds a new view model each time one is requested, so separate callers never share
    // state. All twelve dependencies must be registered in other modules, or creation fails at
    // resolution time.
    factory {
        ConcurrentAccessViewModel(
            bootstrapRepository = get(),
            authController = get(),
            paramsRepository = get(),
            logoutUseCase = get(),
            authStateUseCase = get(),
            paramsUseCase = get(),
            cookieRepository = get(),
            subscriptionStateUseCase = get(),
            appForegroundTracker = get(),
            trackEventUseCase = get(),
            blockingOverlayHolder = get(),
            overlayPlaybackObserver = get(),
        )
    }
}
