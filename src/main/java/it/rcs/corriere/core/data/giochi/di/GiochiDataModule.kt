package it.rcs.corriere.core.data.giochi.di

import it.rcs.corriere.core.data.giochi.piano.DefaultGiochiPianoPageStateHolder
import it.rcs.corriere.core.data.giochi.piano.GiochiPianoPageStateHolder
import it.rcs.corriere.core.data.giochi.usecase.BuildGiochiSubscriptionPayloadUseCase
import it.rcs.corriere.core.data.giochi.usecase.EvaluateGiochiUpsellEligibilityUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Qualifier for the app identifier. */
const val APP_ID_QUALIFIER = "appId"

/**
 * Koin module for the Giochi core — Piano paywall
 * helpers providing:
 *
 * - [GiochiPianoPageStateHolder] — single, holds the current
 *   page in a [kotlinx.coroutines.flow.StateFlow].
 * - [BuildGiochiSubscriptionPayloadUseCase] — factory; builds
 *   the subscription payload from a subscriptions snapshot.
 *   Requires a `named("appId")` String binding in the consumer (app) module.
 * - [EvaluateGiochiUpsellEligibilityUseCase] — factory; determines
 *   if the current subscription is eligible for the Giochi upsell.
 */
val giochiDataModule: Module = module {
    // Single so every consumer observes the same page state.
    single<GiochiPianoPageStateHolder> { DefaultGiochiPianoPageStateHolder() }

    // Factories for stateless use cases — create a new instance on each injection.
    factory { BuildGiochiSubscriptionPayloadUseCase(get(qualifier = named(APP_ID_QUALIFIER))) }
    // Takes no constructor arguments, so it resolves without app-side bindings. The payload use
    // case above fails to resolve unless the app registers a String under the exact qualifier
    // "appId".
    factory { EvaluateGiochiUpsellEligibilityUseCase() }
}
