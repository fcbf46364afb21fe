/*
 * Tells Koin how to build the view model of a single leaf article. The caller passes the
 * LeafPianoPromptItem as a parameter, and every other dependency comes from the Koin graph. The
 * reveal delay gate is not passed, so each instance uses its own default gate.
 */
package it.rcs.corriere.core.piano.leafprompt.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptItem
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptViewModel
import it.rcs.corriere.core.piano.screen.DefaultPianoScreenTemplateStore
import org.koin.dsl.module

/**
 * Koin module per l'esperienza **Piano Composer leaf-level** sull'articolo singolo.
 *
 * Il [LeafPianoPromptItem] viene passato come parametro al call-site.
 */
val leafPianoPromptModule = module {
    // Declared as a factory, so each resolution builds a new view model bound to the item the
    // caller passes; two articles never share one instance or its promo screen key.
    factory { (item: LeafPianoPromptItem) ->
        LeafPianoPromptViewModel(
            item = item,
            pianoComposer = get<PianoComposer>(),
            customVariablesProvider = get<PianoCustomVariablesProvider>(),
            authStateHolder = get<AuthStateHolder>(),
            subscriptionStateHolder = get<SubscriptionStateHolder>(),
            refreshSignal = get<PianoExperienceRefreshSignal>(),
            screenTemplateStore = get<DefaultPianoScreenTemplateStore>(),
            trackEvent = get<TrackEventUseCase>(),
        )
    }
}
