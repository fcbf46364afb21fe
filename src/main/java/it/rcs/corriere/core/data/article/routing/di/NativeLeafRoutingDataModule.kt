package it.rcs.corriere.core.data.article.routing.di

import it.rcs.corriere.core.data.article.routing.holder.NativeLeafRoutingStateHolder
import it.rcs.corriere.core.data.article.routing.observer.NativeLeafRoutingObserver
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Must match the name under which the application CoroutineScope is registered, or resolving the
 * observer fails.
 */
private const val APP_SCOPE_QUALIFIER: String = "appScope"

/**
 * Wiring del gate per la routing nativa delle foglie sezione.
 *
 * - [NativeLeafRoutingStateHolder]: singleton in-memory con il gate corrente.
 * - [NativeLeafRoutingObserver]: singleton costruito con `BootstrapRepository`, l'holder e un
 *   `CoroutineScope` con qualifier `"appScope"`.
 * - `Function0<NativeLeafRoutingConfig>` (qualifier `ArticleLinkResolver.nativeLeafRoutingProvider`):
 *   provider che restituisce la config corrente dell'holder.
 */
val nativeLeafRoutingDataModule: Module = module {
    single { NativeLeafRoutingStateHolder() }
    single {
        NativeLeafRoutingObserver(
            get<BootstrapRepository>(),
            get<NativeLeafRoutingStateHolder>(),
            get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)),
        )
    }
    // The lambda reads holder.current() on every call, so consumers see later updates instead of
    // the config at injection time. Lookups must use this exact qualifier string.
    single<Function0<NativeLeafRoutingConfig>>(qualifier = named(NativeLeafRoutingConfig.PROVIDER_QUALIFIER)) {
        val holder = get<NativeLeafRoutingStateHolder>()
        val provider: () -> NativeLeafRoutingConfig = { holder.current() }
        provider
    }
}
