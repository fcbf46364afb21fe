/*
 * A Koin module wiring deeplink exclusion. It registers one shared state holder and an observer
 * built from the bootstrap repository, that holder and the app-scoped CoroutineScope. It also
 * registers a provider lambda under DeeplinkExclusionMatcher's qualifier, which returns the
 * holder's current paths.
 */
package it.rcs.corriere.core.data.deeplink.di

import it.rcs.corriere.core.data.deeplink.holder.DeeplinkExclusionStateHolder
import it.rcs.corriere.core.data.deeplink.observer.DeeplinkExclusionObserver
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val deeplinkDataModule: Module
    get() = _deeplinkDataModule

private val _deeplinkDataModule = module {
    single { DeeplinkExclusionStateHolder() }
    single {
        DeeplinkExclusionObserver(
            bootstrapRepository = get<BootstrapRepository>(),
            holder = get(),
            appScope = get<CoroutineScope>(named(APP_SCOPE_QUALIFIER))
        )
    }
    single<() -> List<String>>(named(DeeplinkExclusionMatcher.EXCLUDED_PATHS_PROVIDER_QUALIFIER)) {
        val holder = get<DeeplinkExclusionStateHolder>()
        // The lambda calls holder.current() on each invocation, so consumers get the latest list
        // rather than one captured at injection time.
        val provider: () -> List<String> = { holder.current() }
        provider
    }
}

private const val APP_SCOPE_QUALIFIER = "appScope"
