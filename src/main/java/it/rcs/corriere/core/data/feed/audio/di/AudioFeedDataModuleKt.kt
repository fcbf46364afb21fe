/*
 * Declares the Koin module that wires the Audio feed data layer, from HTTP access to the
 * repository. A single `Json` instance under a named qualifier is shared by the cache, every
 * component mapper and the repository. Every mapper is also bound as `AudioComponentMapper`, so
 * the registry receives them all through `getAll`. The registry feeds the parser, and the
 * repository combines the remote source, the local source, the parser and the shared `Json`.
 */
@file:JvmName("AudioFeedDataModuleKt")

package it.rcs.corriere.core.data.feed.audio.di

import androidx.datastore.core.DataStore
import it.rcs.corriere.core.data.feed.audio.cache.AudioFeedCacheDataStore
import it.rcs.corriere.core.data.feed.audio.cache.AudioFeedCacheDataStoreFactory
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedLocalDataSource
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedLocalDataSourceImpl
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedRemoteDataSource
import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapperRegistry
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParserConfig
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParserImpl
import it.rcs.corriere.core.data.feed.audio.parser.mappers.HeaderAudioMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.HeaderSmallAudioMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListHorizontalBigMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListHorizontalSmallMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListVerticalEpisodesMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListVerticalMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.PartnersMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.PodcastDescriptionMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.PodcastHeaderMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.SeparatorDoubleMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.SeriesEpisodesMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.SeriesHeaderMapper
import it.rcs.corriere.core.data.feed.audio.repository.AudioFeedRepositoryImpl
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository
import it.rcs.corriere.core.domain.security.UrlValidator
import it.rcs.corriere.core.network.feed.audio.api.AudioFeedApi
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

/** Qualifier del [Json] usato dal feed Audio. */
private const val AUDIO_FEED_JSON_QUALIFIER: String = "audioFeedJson"

/** Qualifier del [DataStore] della cache del feed Audio. */
private const val AUDIO_FEED_PREFS_QUALIFIER: String = "audioFeedPreferences"

/** `audioFeedDataModule` — wiring Koin del feed Audio. */
val audioFeedDataModule: Module = module {
    // The named qualifier keeps this configuration apart from any other `Json` in the container,
    // and an unqualified `get()` will not resolve it.
    single(named(AUDIO_FEED_JSON_QUALIFIER)) {
        // Unknown keys in the feed are ignored rather than rejected; null properties are omitted
        // on encode and absent ones decode as null; properties still holding their defaults are
        // written out anyway.
        Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    // This module declares no `Retrofit`, so the container must already provide one or resolution
    // fails when the API is first requested.
    single<AudioFeedApi> {
        get<Retrofit>().create(AudioFeedApi::class.java)
    }

    // `UrlValidator` also comes from the container, because this module does not define it.
    single { AudioFeedRemoteDataSource(get<AudioFeedApi>(), get<UrlValidator>()) }
    // The unqualified `get()` takes its type from the constructor parameter of
    // `AudioFeedLocalDataSourceImpl`.
    single<AudioFeedLocalDataSource> { AudioFeedLocalDataSourceImpl(get()) }

    // `androidContext()` works only if a context was registered when Koin was started; otherwise
    // creating this DataStore throws.
    single(named(AUDIO_FEED_PREFS_QUALIFIER)) {
        AudioFeedCacheDataStoreFactory.create(androidContext())
    }
    // Both arguments must use their qualifiers, because Koin does not match named definitions
    // through plain type lookup.
    single { AudioFeedCacheDataStore(get(named(AUDIO_FEED_PREFS_QUALIFIER)), get(named(AUDIO_FEED_JSON_QUALIFIER))) }

    // Audio mapper
    single { HeaderAudioMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    // The `bind` to `AudioComponentMapper` is what lets the registry collect this mapper, so a new
    // mapper needs its own line with the same `bind`.
    single { HeaderSmallAudioMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { SeparatorDoubleMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { ListHorizontalBigMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { ListHorizontalSmallMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { ListVerticalMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { ListVerticalEpisodesMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { SeriesEpisodesMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { SeriesHeaderMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { PodcastHeaderMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { PodcastDescriptionMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class
    single { PartnersMapper(get(named(AUDIO_FEED_JSON_QUALIFIER))) } bind AudioComponentMapper::class

    // Registry + Parser
    single { AudioComponentMapperRegistry(getAll<AudioComponentMapper<*>>()) }
    // The unqualified `get()` resolves to the `AudioComponentMapperRegistry` singleton, and the
    // parser always uses the default config.
    single<AudioFeedParser> {
        AudioFeedParserImpl(get(), AudioFeedParserConfig.Default)
    }

    // Repository
    single<AudioFeedRepository> {
        // The fourth argument is the qualified feed `Json`, so the repository shares its
        // serialization settings with the cache and the mappers.
        AudioFeedRepositoryImpl(
            get<AudioFeedRemoteDataSource>(),
            get<AudioFeedLocalDataSource>(),
            get<AudioFeedParser>(),
            get(named(AUDIO_FEED_JSON_QUALIFIER)),
        )
    }
}
