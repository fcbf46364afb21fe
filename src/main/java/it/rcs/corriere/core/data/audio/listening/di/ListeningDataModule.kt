/*
 * Koin module that registers the listening stack as lazily created singletons. The Retrofit
 * qualified as "piano-um-retrofit" builds ListeningApi, which feeds the data source and then the
 * repository. The repository's base URL is read from a Koin property.
 */
package it.rcs.corriere.core.data.audio.listening.di

import it.rcs.corriere.core.data.audio.listening.datasource.ListeningRemoteDataSource
import it.rcs.corriere.core.data.audio.listening.holder.ListeningStatusStateHolder
import it.rcs.corriere.core.data.audio.listening.repository.ListeningRepositoryImpl
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository
import it.rcs.corriere.core.network.usermanager.listening.api.ListeningApi

import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * The Retrofit, auth state holder, bootstrap repository and cache buster are resolved by type when
 * first needed, so some loaded module must provide them.
 */
internal val listeningDataModule = module {
    single<ListeningApi> { get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(ListeningApi::class.java) }
    single<ListeningRemoteDataSource> { ListeningRemoteDataSource(get()) }
    single<ListeningStatusStateHolder> { ListeningStatusStateHolder(get()) }
    single<ListeningRepository> {
        // The USER_MANAGER_BASE_URL property is read when this singleton is first created, not
        // when the module is loaded.
        ListeningRepositoryImpl(
            remote = get(),
            authStateHolder = get(),
            bootstrapRepository = get(),
            userManagerBaseUrl = getProperty(LISTENING_BASE_URL_PROP),
            stateHolder = get(),
            cacheBuster = get(),
        )
    }
}

/** Qualifier of the user-manager Retrofit instance. */
private const val USER_MANAGER_RETROFIT = "piano-um-retrofit"

/** Property key for the user-manager base URL. */
private const val LISTENING_BASE_URL_PROP = "USER_MANAGER_BASE_URL"
