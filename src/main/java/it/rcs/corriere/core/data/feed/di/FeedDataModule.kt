/*
 * Declares the Koin singletons that turn the feed API response into domain data and cache it.
 * Retrofit and the Android context come from outside this module: get<Retrofit>() only resolves if
 * another loaded module declares Retrofit, and androidContext() only works if Koin was started
 * with a context. One qualified Json instance is shared by the cache, every mapper and the
 * repository. Every mapper is also bound to ComponentMapper, so the registry can collect them all
 * with getAll(). Both the parser and the repository resolve through that registry chain. Each
 * single is created lazily on first resolution and then reused for the app's lifetime.
 */
package it.rcs.corriere.core.data.feed.di

import it.rcs.corriere.core.data.feed.cache.FeedCacheDataStore
import it.rcs.corriere.core.data.feed.cache.FeedCacheDataStoreFactory
import it.rcs.corriere.core.data.feed.datasource.FeedLocalDataSource
import it.rcs.corriere.core.data.feed.datasource.FeedLocalDataSourceImpl
import it.rcs.corriere.core.data.feed.datasource.FeedRemoteDataSource
import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.ComponentMapperRegistry
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.FeedParserConfig
import it.rcs.corriere.core.data.feed.parser.FeedParserImpl
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.AdSlotMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.BylineCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.CompactCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.ContinueReadingPlaceholderMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.FramedCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.HeroCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.HeroCardNoImageMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.HtmlEmbedMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.ImageBannerMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.MorningListPlaceholderMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.PianoBannerPromoMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.ReversedCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.SectionHeaderMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.SinglePodcastMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.VerticalVideoMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.BlogBandMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.BreakingNewsCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.CarouselCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.ContentRecoMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.DwcSectionMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.GamesBandMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.LocalSectionMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.OpinionsModuleMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.OtherLocalsSectionMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.PodcastBandMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.PremiumModuleMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.SectionCarouselMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.SubscriberInitiativesMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.VerticalCarouselMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.VerticalSectionMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.VideoCarouselAttachedMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.VideoCarouselMapper
import it.rcs.corriere.core.data.feed.parser.mappers.composite.VideoWallMapper
import it.rcs.corriere.core.data.feed.repository.FeedRepositoryImpl
import it.rcs.corriere.core.domain.feed.repository.FeedRepository
import it.rcs.corriere.core.network.feed.api.FeedApi
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Private name for the shared Json binding. Every get below must pass this same name, because the
 * Json is registered only under it and an unqualified get<Json>() would not find it.
 */
private const val FEED_JSON_QUALIFIER = "feedJson"
/**
 * Name under which the feed DataStore is registered, so it is kept apart from any unqualified
 * binding of the same type.
 */
private const val FEED_PREFS_QUALIFIER = "feedPreferences"

/**
 * Wires the feed pipeline: FeedApi and the remote/local data sources, the
 * component mappers, the parser and the repository.
 *
 * Every mapper is bound to `ComponentMapper`; the registry collects all of
 * them, so a new design leaf only needs another mapper bound the same way.
 */
val feedDataModule: Module = module {
    // Json shared by the cache, the mappers and the repository.
    single(qualifier = named(FEED_JSON_QUALIFIER)) {
        // The settings here apply both to decoding feed payloads and to encoding and decoding
        // cached entries, so changing one flag affects the network path and the cache path
        // together.
        Json {
            // Keys in the payload with no matching property are skipped instead of making decoding
            // throw, so new server fields do not break parsing.
            ignoreUnknownKeys = true
            // When encoding, null properties are left out of the output. When decoding, a missing
            // key for a nullable property is read as null.
            explicitNulls = false
            // Properties still at their default value are written out too, so an entry encoded
            // into the cache carries every field rather than relying on the reader's defaults.
            encodeDefaults = true
        }
    }

    // Network: Retrofit → FeedApi.
    single { get<Retrofit>().create(FeedApi::class.java) }

    // Data sources.
    single { FeedRemoteDataSource(get()) }
    // Registered only under the interface type, so a request for FeedLocalDataSourceImpl by its
    // concrete class would not resolve. The remote source above, by contrast, is registered under
    // its concrete class.
    single<FeedLocalDataSource> { FeedLocalDataSourceImpl(get()) }

    // Cache: dedicated DataStore for the feed.
    single(qualifier = named(FEED_PREFS_QUALIFIER)) {
        // androidContext() throws at resolution time if Koin was started without an Android
        // context, so the first resolution of the cache would fail.
        FeedCacheDataStoreFactory.create(androidContext())
    }
    // Both arguments are requested by name, because the DataStore and the Json exist only under
    // their qualifiers. Dropping a qualifier here would fail at resolution, not at module load.
    single {
        FeedCacheDataStore(
            dataStore = get(qualifier = named(FEED_PREFS_QUALIFIER)),
            json = get(qualifier = named(FEED_JSON_QUALIFIER)),
        )
    }

    // Atomic design-leaf mappers.
    single { HeroCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { HeroCardNoImageMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { CompactCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { ReversedCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { BylineCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { FramedCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { VerticalVideoMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { AdSlotMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { SectionHeaderMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { ImageBannerMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { HtmlEmbedMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { SinglePodcastMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { ContinueReadingPlaceholderMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { MorningListPlaceholderMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    // Same pattern for every leaf. The constructor takes only the shared Json, so all mappers
    // decode with the same lenient settings.
    single { PianoBannerPromoMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class

    // Composite design-leaf mappers.
    single { DwcSectionMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    // Composite mappers are registered exactly like atomic ones. The registry receives them in the
    // same getAll() list with no separate handling.
    single { OpinionsModuleMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { VideoWallMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { VideoCarouselMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { VideoCarouselAttachedMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { GamesBandMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { VerticalSectionMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { LocalSectionMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { OtherLocalsSectionMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { PremiumModuleMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    // ContentRecoMapper appears twice, so each definition needs its own name. Without distinct
    // qualifiers both would share one definition key, and only one instance would reach the
    // registry.
    single(qualifier = named("content_reco_1")) {
        // The component id is passed in rather than fixed in the class, so one class serves both
        // ids. The qualifier name and the id are kept identical here.
        ContentRecoMapper(component = "content_reco_1", json = get(qualifier = named(FEED_JSON_QUALIFIER)))
    } bind ComponentMapper::class
    single(qualifier = named("content_reco_2")) {
        // Second instance with the other id. Adding a third id means another named single with its
        // own qualifier and its own component string.
        ContentRecoMapper(component = "content_reco_2", json = get(qualifier = named(FEED_JSON_QUALIFIER)))
    } bind ComponentMapper::class
    single { CarouselCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { PodcastBandMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { BlogBandMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { SubscriberInitiativesMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { SectionCarouselMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    single { BreakingNewsCardMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class
    // Last mapper bound to ComponentMapper. Any mapper declared after the registry line is still
    // collected, provided it has the bind, since getAll() runs when the registry is first
    // resolved.
    single { VerticalCarouselMapper(get(qualifier = named(FEED_JSON_QUALIFIER))) } bind ComponentMapper::class

    // Registry collects all ComponentMapper<*> registered above.
    single { ComponentMapperRegistry(getAll()) }

    // Parser over the registry with the default FeedParserConfig.
    single<FeedParser> { FeedParserImpl(registry = get(), config = FeedParserConfig.Default) }

    // Repository.
    single<FeedRepository> {
        // remote, local and parser are resolved by the constructor's parameter types. This
        // requires exactly one definition per type, which holds for the three unqualified singles
        // above. The Json is the same instance the cache and mappers use.
        FeedRepositoryImpl(
            remote = get(),
            local = get(),
            parser = get(),
            json = get(qualifier = named(FEED_JSON_QUALIFIER)),
        )
    }
}
