/*
 * Registers a Koin factory, so each injection builds a new ManinaPianoViewModel, with every
 * collaborator resolved from the container.
 */
package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import org.koin.dsl.module

val maninaPianoModule = module {
    factory<ManinaPianoViewModel> {
        // The template source is the only dependency fixed here: a screen-shared source with the
        // "piano_web_view" selector and the current scope, backed by an injected store.
        ManinaPianoViewModel(
            pianoComposer = get(),
            customVariablesProvider = get(),
            authStateHolder = get(),
            subscriptionStateHolder = get(),
            refreshSignal = get(),
            pageContextStateHolder = get(),
            presenceController = get(),
            trackEvent = get(),
            buildWebViewCookies = get(),
            customVariablesCache = get(),
            templateSource = PianoTemplateSource.ScreenShared(
                selector = "piano_web_view",
                scope = PianoTemplateScope.Current,
                store = get(),
            ),
        )
    }
}
