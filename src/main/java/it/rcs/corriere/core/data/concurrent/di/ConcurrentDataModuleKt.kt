package it.rcs.corriere.core.data.concurrent.di

import it.rcs.corriere.core.data.concurrent.cache.JwtTokenCache
import it.rcs.corriere.core.data.concurrent.datasource.JwtTokenDataSource
import it.rcs.corriere.core.data.concurrent.manager.ConcurrentAccessControllerImpl
import it.rcs.corriere.core.data.concurrent.repository.ConcurrentAccessRepositoryImpl
import it.rcs.corriere.core.domain.concurrent.controller.ConcurrentAccessController
import it.rcs.corriere.core.domain.concurrent.repository.ConcurrentAccessRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module registering concurrent-access data bindings.
 *
 * Provided bindings:
 * - [JwtTokenCache] — in-memory JWT cache shared across calls (singleton).
 * - [JwtTokenDataSource] — fetches JWTs from the configured endpoint (factory).
 * - [ConcurrentAccessRepository] and [ConcurrentAccessController] (singletons).
 */
val concurrentDataModule: Module = module {

    // One cache for the whole container, so tokens outlive individual data source instances.
    single { JwtTokenCache() }

    // A new data source on each injection; all of them share the singleton cache.
    factory {
        JwtTokenDataSource(
            jwtTokenService = get(),
            webViewCookieRepository = get(),
            cache = get(),
        )
    }

    // Both constructor arguments are resolved by type from the container.
    single<ConcurrentAccessRepository> {
        ConcurrentAccessRepositoryImpl(
            get(),
            get(),
        )
    }

    single<ConcurrentAccessController> {
        ConcurrentAccessControllerImpl(get())
    }
}
