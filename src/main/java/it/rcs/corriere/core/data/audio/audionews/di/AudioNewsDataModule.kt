/*
 * Registers with Koin the audio-news, audio-search and recent-search dependencies, each chain
 * running API or local store to data source, repository and use cases. The Retrofit instance and
 * the base-URL property must already be supplied to Koin elsewhere. Stateful pieces (API, data
 * sources, repositories, DataStore wrapper) are singletons, so every use case shares them, while
 * the use cases are factories built anew on each injection.
 */
package it.rcs.corriere.core.data.audio.audionews.di

import it.rcs.corriere.core.data.audio.audionews.datasource.AudioNewsRemoteDataSource
import it.rcs.corriere.core.data.audio.audionews.repository.AudioNewsRepositoryImpl
import it.rcs.corriere.core.data.audio.audiosearch.datasource.AudioSearchRemoteDataSource
import it.rcs.corriere.core.data.audio.audiosearch.recent.datasource.RecentAudioSearchDataStore
import it.rcs.corriere.core.data.audio.audiosearch.recent.repository.RecentAudioSearchRepositoryImpl
import it.rcs.corriere.core.data.audio.audiosearch.repository.AudioSearchRepositoryImpl
import it.rcs.corriere.core.domain.audio.audionews.repository.AudioNewsRepository
import it.rcs.corriere.core.domain.audio.audionews.usecase.GetAudioNewsByCategoryUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.ClearRecentAudioSearchesUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.ObserveRecentAudioSearchesUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.RecordRecentAudioSearchUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.RemoveRecentAudioSearchUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.repository.AudioSearchRepository
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.ResolveAudioSearchLeafUrlUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.SearchAudioCatalogUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.SearchAudioContentUseCase
import it.rcs.corriere.core.network.audionews.api.AudioNewsApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin property key, not the URL itself; news search, catalog search and leaf-URL resolution all
 * read this one key, so they share a single base URL.
 */
private const val APP_CAR_AUDIO_BASE_URL_PROP = "APP_CAR_AUDIO_BASE_URL"

val audioNewsDataModule = module {
    // Retrofit builds the interface implementation; as a single, both remote data sources below
    // receive this same instance through get().
    single<AudioNewsApi> { get<Retrofit>().create(AudioNewsApi::class.java) }
    // The property is read when Koin first creates this singleton, so it must be set before
    // anything injects the data source.
    single { AudioNewsRemoteDataSource(get(), getProperty(APP_CAR_AUDIO_BASE_URL_PROP)) }
    single<AudioNewsRepository> { AudioNewsRepositoryImpl(get()) }
    factory { GetAudioNewsByCategoryUseCase(get()) }

    // Audio search, using the same API and base URL.
    single { AudioSearchRemoteDataSource(get(), getProperty(APP_CAR_AUDIO_BASE_URL_PROP)) }
    single<AudioSearchRepository> { AudioSearchRepositoryImpl(get()) }
    factory { SearchAudioContentUseCase(get()) }
    factory { SearchAudioCatalogUseCase(get()) }
    // Needs only the base URL, not the repository, so it is built without get().
    factory { ResolveAudioSearchLeafUrlUseCase(getProperty(APP_CAR_AUDIO_BASE_URL_PROP)) }

    // Recent audio-search memory (local DataStore).
    single { RecentAudioSearchDataStore(androidContext()) }
    single<RecentAudioSearchRepository> { RecentAudioSearchRepositoryImpl(get()) }
    factory { ObserveRecentAudioSearchesUseCase(get()) }
    factory { RecordRecentAudioSearchUseCase(get()) }
    factory { RemoveRecentAudioSearchUseCase(get()) }
    factory { ClearRecentAudioSearchesUseCase(get()) }
}
