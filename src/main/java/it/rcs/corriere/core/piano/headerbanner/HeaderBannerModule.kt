/*
 * Registers a Koin module that builds the header banner ViewModel. Each collaborator comes from
 * the container through get(), but the template source is created inline for every new instance.
 */
package it.rcs.corriere.core.piano.headerbanner

import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * ViewModel del banner header. Il template è risolto da una `PianoTemplateSource.ScreenShared`
 * con moduleId `piano_header_web_view`.
 */
val headerBannerModule = module {
    // Koin's viewModel definition scopes each instance to the requesting ViewModelStoreOwner, so
    // banner state survives configuration changes instead of being rebuilt.
    viewModel {
        HeaderBannerViewModel(
            pianoComposer = get(),
            customVariablesProvider = get(),
            authStateHolder = get(),
            subscriptionStateHolder = get(),
            refreshSignal = get(),
            pageContextStateHolder = get(),
            trackEvent = get(),
            lastPageViewHolder = get(),
            templateSource = PianoTemplateSource.ScreenShared(
                selector = "piano_header_web_view",
                scope = PianoTemplateScope.Current,
                store = get(),
            ),
        )
    }
}
