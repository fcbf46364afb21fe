package it.rcs.corriere.piano.deeplink

import it.rcs.corriere.core.domain.piano.PianoShowcaseDeepLinkHandler
import org.koin.dsl.module

/**
 * Koin wiring for the Piano tag deep-link routing.
 *
 * Exposes:
 *  - [AppNavigationViewModelHolder] (weak-ref holder for the navigation VM)
 *  - [PianoShowcaseDeepLinkHandler] (push handler resolving the VM through the holder)
 */
val pianoDeepLinkModule = module {
    single { AppNavigationViewModelHolder() }
    single<PianoShowcaseDeepLinkHandler> {
        PianoShowcaseDeepLinkHandlerImpl(
            getAppNavigationViewModel = { get<AppNavigationViewModelHolder>().current() },
        )
    }
}
