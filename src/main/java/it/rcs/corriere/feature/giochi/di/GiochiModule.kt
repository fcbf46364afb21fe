/*
 * Registers a Koin definition that builds GiochiViewModel through the viewModel DSL, resolving its
 * twelve dependencies from the Koin graph by type. Resolution happens inside the factory lambda,
 * so every listed type must be bound in some loaded module by the time the ViewModel is first
 * requested, or Koin fails at that moment.
 */
package it.rcs.corriere.feature.giochi.di

import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.giochi.piano.GiochiPianoPageStateHolder
import it.rcs.corriere.core.data.giochi.usecase.BuildGiochiSubscriptionPayloadUseCase
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPageClassifier
import it.rcs.corriere.core.domain.giochi.usecase.GetGiochiSpaUrlUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.usecase.EnsureWebViewCookiesUseCase
import it.rcs.corriere.feature.giochi.GiochiViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module del feature Giochi.
 *
 * Registra:
 *  - [GiochiViewModel] via `viewModel { }`
 */
val giochiModule = module {
    // The viewModel definition ties the instance to an Android ViewModelStore, so configuration
    // changes reuse the existing instance instead of running this lambda again.
    viewModel {
        // Arguments are positional, so their order must match the GiochiViewModel constructor; the
        // explicit type argument on each get selects the binding.
        GiochiViewModel(
            get<GetGiochiSpaUrlUseCase>(),
            get<BuildGiochiSubscriptionPayloadUseCase>(),
            get<GetSubscriptionStateUseCase>(),
            get<LastSubscriptionsHolder>(),
            get<GetCurrentAuthStateUseCase>(),
            get<EnsureWebViewCookiesUseCase>(),
            get<WebViewCookieRepository>(),
            get<AuthStateHolder>(),
            get<ConsentManager>(),
            get<TrackEventUseCase>(),
            get<GiochiPianoPageClassifier>(),
            get<GiochiPianoPageStateHolder>()
        )
    }
}
