/*
 * Builds the app's bootstrap, feed, article and saved-article classes by hand on one Retrofit
 * client. It checks them against StandInServers, started fresh for each test and closed after it,
 * and endpoints are read from the servers' map by key and passed in directly. The first test
 * follows the master and structure to the home feed's two pages and to its hero article's leaf.
 * The second saves, groups and removes bookmarks under one user id and shows that another id sees
 * none.
 */
package it.rcs.corriere.standin

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapLocalDataSource
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapRemoteDataSource
import it.rcs.corriere.core.data.bootstrap.repository.BootstrapRepositoryImpl
import it.rcs.corriere.core.data.feed.cache.FeedCacheDataStore
import it.rcs.corriere.core.data.feed.datasource.FeedLocalDataSourceImpl
import it.rcs.corriere.core.data.feed.datasource.FeedRemoteDataSource
import it.rcs.corriere.core.data.feed.parser.ComponentMapperRegistry
import it.rcs.corriere.core.data.feed.parser.FeedParserImpl
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.CompactCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.AdSlotMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.PianoBannerPromoMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.HeroCardMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.SectionHeaderMapper
import it.rcs.corriere.core.data.feed.repository.FeedRepositoryImpl
import it.rcs.corriere.core.data.saved.SavedArticleRepositoryImpl
import it.rcs.corriere.core.data.saved.cache.SavedContentCacheBuster
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadMasterUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadStructureUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.saved.SavedArticleConfig
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.article.api.ArticleLeafApi
import it.rcs.corriere.core.network.bootstrap.api.BootstrapApiService
import it.rcs.corriere.core.network.bootstrap.api.VersionControlApi
import it.rcs.corriere.core.network.feed.api.FeedApi
import it.rcs.corriere.core.network.saved.api.BookmarksApi
import it.rcs.corriere.core.network.saved.api.CollectionsApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import standin.servers.StandInServers

/**
 * The app's own network and data code against the stand-in servers on 127.0.0.1: bootstrap, home
 * feed, article leaf and bookmarks. [StandInServers.endpoints] holds the values the app's setting
 * (AppEndpoints.override in di/AppModule.kt) takes; the test hands them where the Koin graph would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInServersTest {

    /**
     * Recreated for each test, so every DataStore file is new to that test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var servers: StandInServers
    private lateinit var retrofit: Retrofit
    private lateinit var bootstrapRepository: BootstrapRepositoryImpl

    // The feed module's Json settings.
    private val feedJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

    @Before
    fun startServers() {
        // There is no AppEndpoints override here. Every URL reaches the classes through endpoint()
        // or through the master and structure the servers return.
        servers = StandInServers.start()
        retrofit = RetrofitFactory.create(OkHttpClient())
        bootstrapRepository = BootstrapRepositoryImpl(
            BootstrapRemoteDataSource(retrofit.create(BootstrapApiService::class.java)),
            BootstrapLocalDataSource(preferences("bootstrap")),
        )
    }

    @After
    fun stopServers() = servers.close()

    /**
     * getValue throws NoSuchElementException for an unknown key, which fails the test at once.
     */
    private fun endpoint(key: String): String = servers.endpoints().getValue(key)

    /**
     * One file per name inside the temporary folder, so "bootstrap" and "feed" keep their caches
     * apart.
     */
    private fun preferences(name: String) =
        PreferenceDataStoreFactory.create(produceFile = { folder.root.resolve("$name.preferences_pb") })

    @Test
    fun bootstrapThenHomeFeedPagesThenArticleLeaf() = runBlocking {
        val getBootstrapData = GetBootstrapDataUseCase(DownloadMasterUseCase(bootstrapRepository), DownloadStructureUseCase(bootstrapRepository))
        // The use case returns the master and structure together; both are used below.
        val (master, structure) = getBootstrapData(endpoint("MASTER_URL")).getOrThrow()

        // The master's bookmarks entry holds a path, not a full URL.
        assertEquals("/v1/bookmarks/add", master.bookmarks?.add)
        val homeTabs = structure.elements.first { it.type == "home" }.elements
        // The home section's tabs in structure order; the first one, "home", supplies the feed URL
        // below.
        assertEquals(listOf("home", "politica", "economia", "ultime_news", "speciale", "user_local", "all_sections"), homeTabs.map { it.id })
        // The version-control URL comes from the master; !! fails the test if it has none.
        val versionControl = retrofit.create(VersionControlApi::class.java).fetch(master.appServiceUrls?.versionControl!!)
        assertEquals(1, versionControl.body()?.minimumSupportedVersion)
        val homeFeedUrl = homeTabs.first().url!!
        // The structure's feed URLs point at the content server started for this test.
        assertTrue(homeFeedUrl.startsWith(servers.contentBaseUrl))

        val feedRepository = FeedRepositoryImpl(
            remote = FeedRemoteDataSource(retrofit.create(FeedApi::class.java)),
            local = FeedLocalDataSourceImpl(FeedCacheDataStore(preferences("feed"), feedJson)),
            parser = FeedParserImpl(
                ComponentMapperRegistry(listOf(SectionHeaderMapper(feedJson), HeroCardMapper(feedJson), CompactCardMapper(feedJson), PianoBannerPromoMapper(feedJson), AdSlotMapper(feedJson))),
            ),
            json = feedJson,
        )
        val first = feedRepository.refresh(homeFeedUrl, force = true).getOrThrow()
        assertEquals(listOf("hp-top", "a-1001", "hp-promo", "hp-box-1", "a-1002", "a-1003"), first.entries.map { it.id })
        // lastPage is 2, so exactly one more page follows the first.
        assertEquals(2, first.pagination?.lastPage)
        val second = feedRepository.loadPage(homeFeedUrl, page = 2).getOrThrow()
        assertEquals(listOf("hp-more", "a-1004"), second.entries.map { it.id })
        // Even after page 2 was loaded, the cache for this URL still holds only the first page's
        // entries, in their order.
        assertEquals(first.entries.map { it.id }, feedRepository.getCached(homeFeedUrl)?.entries?.map { it.id })

        // Index 1 is a-1001, the entry after "hp-top"; it must be an atomic hero card or the casts
        // fail.
        val hero = (first.entries[1] as FeedEntry.Atomic).item as HeroCardFeedItem
        val leafUrl = "${servers.contentBaseUrl}/v2/news/cronaca/a-1001_json.json"
        assertEquals(leafUrl, hero.contentUrl)
        assertEquals("Il nuovo ponte sul fiume apre al traffico", hero.title)
        assertEquals("Laura Bianchi", hero.author)
        // The leaf is fetched by the full URL the hero card carries.
        val leaf = retrofit.create(ArticleLeafApi::class.java).getLeaf(leafUrl)
        assertEquals("a-1001", leaf.uuid)
        assertEquals("Il nuovo ponte sul fiume apre al traffico", leaf.title)
        assertEquals(2, leaf.paragraph?.size)
    }

    @Test
    fun bookmarksAndCollectionsAreKeptPerUser() = runBlocking {
        // The master is fetched first into the bootstrap repository that the saved repository is
        // built with.
        bootstrapRepository.fetchMaster(endpoint("MASTER_URL")).getOrThrow()
        // Each call builds a repository signed in as the given user id, with its own auth holder
        // and cache buster.
        fun savedRepository(userId: String) = SavedArticleRepositoryImpl(
            bookmarksApi = retrofit.create(BookmarksApi::class.java),
            collectionsApi = retrofit.create(CollectionsApi::class.java),
            bootstrapRepository = bootstrapRepository,
            authStateHolder = AuthStateHolder().apply {
                updateState(AuthState.Authenticated(AuthSession("session-$userId", userId, "$userId@mail.example", LoginType.STANDARD)))
            },
            config = SavedArticleConfig(endpoint("USER_MANAGER_BASE_URL"), "app-news"),
            cacheBuster = SavedContentCacheBuster(),
        )
        val reader = savedRepository("4242")

        reader.saveArticle("a-1002")
        reader.saveArticle("a-1003")
        reader.saveArticle("a-1002") // already saved: the server answers 409, which the app accepts
        // Newest first: a-1003 was saved last, and the repeated save of a-1002 did not move it
        // ahead.
        assertEquals(listOf("a-1003", "a-1002"), reader.getBookmarksList())
        val details = reader.getBookmarksDetailsList()
        assertEquals(listOf("Le piccole imprese tornano ad assumere", "Il consiglio regionale approva il piano per i trasporti"), details.map { it.title })

        val collection = reader.createCollection("Da leggere")
        // ensureBookmarked is passed for an article already bookmarked; the collection's count
        // below ends at 1.
        reader.addArticleToCollection("a-1002", listOf(collection.id), ensureBookmarked = true)
        assertEquals(setOf(collection.id), reader.getCollectionsForArticle("a-1002"))
        assertEquals(1, reader.listCollections().single().bookmarksCount)

        reader.removeArticle("a-1003")
        assertEquals(listOf("a-1002"), reader.getBookmarksList())
        // User 5151's list is empty although 4242 still holds a-1002.
        assertEquals(emptyList<String>(), savedRepository("5151").getBookmarksList())
    }
}
