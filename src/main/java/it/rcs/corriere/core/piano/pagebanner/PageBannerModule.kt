package it.rcs.corriere.core.piano.pagebanner

import it.rcs.corriere.core.piano.screen.PianoScreenTemplateStore
import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Wiring Koin per la catena page-context Piano.
 *
 * Il [PageBannerViewModel] è registrato come factory: per ogni richiesta il VM è
 * ri-costruito con i parametri passati.
 *
 * Parametri runtime:
 * - `name`: identifica la pagina Piano.
 * - `PianoTemplateScope`: scope del template.
 */
val pageBannerModule = module {
    // Parameters are read by position, so callers must pass name first and scope second. A swapped
    // order or wrong type fails when the view model is resolved. The template name is fixed, so
    // banners differ only by scope.
    viewModel { (name: String, scope: PianoTemplateScope) ->
        PageBannerViewModel(
            itemId = name,
            pianoComposer = get(),
            customVariablesProvider = get(),
            authStateHolder = get(),
            subscriptionStateHolder = get(),
            refreshSignal = get(),
            pageContextStateHolder = get(),
            trackEvent = get(),
            lastPageViewHolder = get(),
            templateSource = PianoTemplateSource.ScreenShared(
                selector = "piano_banner_web_view",
                scope = scope,
                store = get<PianoScreenTemplateStore>(),
            ),
        )
    }
}
