/*
 * Koin modules that wire up the audio feature in layers: Room-style DAOs taken from one shared
 * database feed the local repositories, three separately configured Retrofit clients produce the
 * API interfaces behind the remote repositories, and both kinds of repositories feed the use cases
 * and the price manager. Every definition is a single, so each type has one instance per Koin
 * container, built the first time it is requested. Parameters filled by get() are resolved by type
 * across all loaded modules. So the database, repository, use case and network modules must be
 * loaded together, or resolution fails when the first dependent is created.
 */
package it.rcs.corriere.views.audio.di

import it.rcs.corriere.configuration.entorno.StaticReferences
import android.util.Log
import it.rcs.corriere.views.audio.MediaTreeCacheItems
import it.rcs.corriere.views.audio.data.local.AudioDatabase
import it.rcs.corriere.views.audio.domain.AppCarPodcastUseCase
import it.rcs.corriere.views.audio.domain.AudioCarSearchUseCase
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import it.rcs.corriere.views.audio.domain.ContentsUseCases
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.domain.GetAudioNewsByCategoryUseCase
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.domain.impl.AppCarPodcastUseCaseImpl
import it.rcs.corriere.views.audio.domain.impl.AudioCarSearchUseCaseImpl
import it.rcs.corriere.views.audio.domain.impl.AudioConfigurationUseCaseImpl
import it.rcs.corriere.views.audio.domain.impl.ContentsUseCasesImpl
import it.rcs.corriere.views.audio.domain.impl.ContinueToListenUseCasesImpl
import it.rcs.corriere.views.audio.domain.impl.GetAudioNewsByCategoryUseCaseImpl
import it.rcs.corriere.views.audio.domain.impl.RecentlyListenedUseCasesImpl
import it.rcs.corriere.views.audio.domain.impl.SavedContentsUseCasesImpl
import it.rcs.corriere.views.audio.network.AudioConfigAPI
import it.rcs.corriere.views.audio.network.AudioNewsApi
import it.rcs.corriere.views.audio.network.CarPodcastApi
import it.rcs.corriere.views.audio.repository.appcar.AppCarAudioNewsRepository
import it.rcs.corriere.views.audio.repository.appcar.AppCarPodcastRepository
import it.rcs.corriere.views.audio.repository.appcar.impl.AppCarAudioNewsRepositoryImpl
import it.rcs.corriere.views.audio.repository.appcar.impl.AppCarPodcastRepositoryImpl
import it.rcs.corriere.views.audio.repository.config.AudioConfigRepository
import it.rcs.corriere.views.audio.repository.config.impl.AudioConfigRepositoryImpl
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface
import it.rcs.corriere.views.audio.repository.favorites.ContinueToListenRepositoryInterface
import it.rcs.corriere.views.audio.repository.favorites.FavoriteContentsRepository
import it.rcs.corriere.views.audio.repository.favorites.impl.ContentsRepositoryImpl
import it.rcs.corriere.views.audio.repository.favorites.impl.ContinueToListenRepositoryImpl
import it.rcs.corriere.views.audio.repository.favorites.impl.FavoriteContentsRepositoryImpl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Database module for Audio feature
 * Contains database instance and DAOs
 */
val audioDatabaseModule = module {
    // Database
    single {
        // androidContext() only works if the Koin application was started with an Android context;
        // otherwise resolving this single fails.
        AudioDatabase.getDatabase(androidContext())
    }

    // Contents DAO
    single {
        // Each DAO comes from the same database singleton, so all three DAOs share one database
        // instance.
        get<AudioDatabase>().contentsDao()
    }

    // Continue to Listen DAO
    single {
        get<AudioDatabase>().continueToListenDao()
    }

    // Favorite Contents DAO
    single {
        get<AudioDatabase>().favoriteContentsDao()
    }
}

/**
 * Repository module for Audio feature
 * Contains all repository implementations
 */
val audioRepositoryModule = module {
    // Contents Repository
    single<ContentsRepositoryInterface> {
        // get() resolves by the constructor's parameter type, which here is the DAO registered in
        // audioDatabaseModule.
        ContentsRepositoryImpl(
            contentsDao = get()
        )
    }

    // Continue to Listen Repository
    single<ContinueToListenRepositoryInterface> {
        ContinueToListenRepositoryImpl(
            continueToListenDao = get()
        )
    }

    // Favorite Contents Repository
    single<FavoriteContentsRepository> {
        FavoriteContentsRepositoryImpl(
            favoriteContentsDao = get()
        )
    }

    single<AudioConfigRepository> {
        // The apiService type comes from the constructor's parameter type, so a matching API
        // single must be registered in a loaded module.
        AudioConfigRepositoryImpl(
            apiService = get(),
        )
    }

    // The cache is a single, so the podcast repository below and any other consumer share one
    // instance and its contents.
    single { MediaTreeCacheItems() }

    single<AppCarPodcastRepository> { 
        AppCarPodcastRepositoryImpl(
            apiService = get(),
            mediaTreeCacheItems = get()
        ) 
    }

    single<AppCarAudioNewsRepository> {
        AppCarAudioNewsRepositoryImpl(
            audioNewsApi = get()
        )
    }
}

/**
 * Use cases module for Audio feature
 * Contains all use case implementations
 */
val audioUseCaseModule = module {
    // Continue to Listen Use Cases
    single<ContinueToListenUseCases> {
        // Explicit type arguments pick each repository because the arguments are passed by
        // position; this use case shares the same repository singletons as the recently listened
        // use case.
        ContinueToListenUseCasesImpl(
            get<ContentsRepositoryInterface>(),
            get<ContinueToListenRepositoryInterface>()
        )
    }

    // Saved Contents Use Cases
    single<SavedContentsUseCases> {
        SavedContentsUseCasesImpl(
            get<ContentsRepositoryInterface>(),
            get<FavoriteContentsRepository>()
        )
    }

    // Recently Listened Use Cases
    single<RecentlyListenedUseCases> {
        RecentlyListenedUseCasesImpl(
            get<ContentsRepositoryInterface>(),
            get<ContinueToListenRepositoryInterface>()
        )
    }

    // Contents Use Cases
    single<ContentsUseCases> {
        ContentsUseCasesImpl(
            contentsRepository = get()
        )
    }

    single<AudioConfigurationUseCase> {
        AudioConfigurationUseCaseImpl(
            repository = get()
        )
    }

    single<AppCarPodcastUseCase> {
        AppCarPodcastUseCaseImpl(
            appCarPodcastRepository = get()
        )
    }

    single<AudioCarSearchUseCase> {
        AudioCarSearchUseCaseImpl(
            appCarAudioNewsRepository = get()
        )
    }

    // The price manager is registered under its concrete class rather than an interface, so
    // consumers must request AudioContentPriceManager itself.
    single {
        AudioContentPriceManager(
            audioConfigurationUseCase = get()
        )
    }

    single<GetAudioNewsByCategoryUseCase> {
        GetAudioNewsByCategoryUseCaseImpl(
            appCarAudioNewsRepository = get()
        )
    }
}

/**
 * Writes the message to logcat at debug level under the tag OkHttp.
 */
private fun logAudioConfigMessage(message: String) {
    Log.d("OkHttp", message)
}

/**
 * Network module for Audio feature
 * Contains Retrofit configuration and API instances
 */
val audioNetworkModule = module {
    // Retrofit for audio config
    single(qualifier = named("audioConfigRetrofit")) {
        // Each named Retrofit builds its own OkHttpClient with 60-second connect, write and read
        // timeouts, so the three clients keep separate connection pools.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The base URL is read when this single is first resolved, and Retrofit's builder rejects
        // a base URL whose path does not end with a slash.
        Retrofit.Builder()
            .baseUrl(StaticReferences.audioConfigBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Audio Config API
    single<AudioConfigAPI> {
        // The qualifier is required because three Retrofit singles share one type, and an
        // unqualified get<Retrofit>() would find no matching definition.
        get<Retrofit>(qualifier = named("audioConfigRetrofit")).create(AudioConfigAPI::class.java)
    }
    // Same setup as the config client, but pointed at the podcast base URL.
    single(qualifier = named("podcastRetrofit")) {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        Retrofit.Builder()
            .baseUrl(StaticReferences.audioPodcastBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    single<CarPodcastApi> {
        // CarPodcastApi is bound to the podcast client, so its relative paths resolve against
        // audioPodcastBaseUrl.
        get<Retrofit>(qualifier = named("podcastRetrofit")).create(CarPodcastApi::class.java)
    }

    // Audio News Retrofit
    single(qualifier = named("audioNewsRetrofit")) {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The audio news client differs from the other two only in its base URL.
        Retrofit.Builder()
            .baseUrl(StaticReferences.audioNewsBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    single<AudioNewsApi> {
        // AudioNewsApi feeds AppCarAudioNewsRepositoryImpl, which backs both the car search and
        // category use cases.
        get<Retrofit>(qualifier = named("audioNewsRetrofit")).create(AudioNewsApi::class.java)
    }
}

/**
 * Sends the podcast message to logcat at debug level with the shared OkHttp tag.
 */
private fun logPodcastMessage(message: String) {
    Log.d("OkHttp", message)
}

/**
 * Logs audio news messages at debug level under the same OkHttp tag as the other helpers.
 */
private fun logAudioNewsMessage(message: String){
    Log.d("OkHttp", message)
}
