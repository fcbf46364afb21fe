/*
 * Declares a Koin module that builds the Giochi Piano popup view model from eight collaborators
 * resolved from the graph, plus a template source built in place. The module has to be loaded into
 * the Koin application before the view model is requested.
 */
package it.rcs.corriere.core.piano.giochipopup.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupPurchaseOutcomeSource
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupViewModel
import it.rcs.corriere.core.piano.screen.PianoScreenTemplateStore
import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Factory del `GiochiPianoPopupViewModel`. Tutte le dipendenze vengono risolte dal graph Koin;
 * il template Piano è condiviso a livello di screen `piano_giochi_popup` tramite
 * `PianoScreenTemplateStore`.
 */
public val giochiPianoPopupModule: Module = module {
    // factory returns a new view model on every resolution instead of a cached one, so two callers
    // never share popup state through this definition.
    factory {
        // Each get is resolved by type when the view model is built, so an unregistered type makes
        // Koin throw at that moment, not when the module loads.
        GiochiPianoPopupViewModel(
            pianoComposer = get<PianoComposer>(),
            customVariablesProvider = get<PianoCustomVariablesProvider>(),
            authStateHolder = get<AuthStateHolder>(),
            subscriptionStateHolder = get<SubscriptionStateHolder>(),
            refreshSignal = get<PianoExperienceRefreshSignal>(),
            blockingPaywallStateHolder = get<BlockingPaywallStateHolder>(),
            trackEvent = get<TrackEventUseCase>(),
            purchaseOutcomes = get<GiochiPianoPopupPurchaseOutcomeSource>(),
            templateSource = PianoTemplateSource.ScreenShared(
                selector = "piano_giochi_popup",
                scope = PianoTemplateScope.Current,
                store = get<PianoScreenTemplateStore>(),
            ),
        )
    }
}
