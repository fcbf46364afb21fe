/*
 * Builds the app's audio data classes by hand on one Retrofit client and checks them against
 * StandInServers, which each test starts fresh and closes afterwards. The bootstrap repository
 * fetches the master and structure first. The feed test follows the structure's audio pills to the
 * landing and series pages, and the news test reads one category. The listening and playlist test
 * writes and reads progress under two user ids, showing that the data stays per user. DataStore
 * files sit in a temporary folder that is new to each test.
 */
package it.rcs.corriere.standin

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import it.rcs.corriere.core.data.audio.audionews.datasource.AudioNewsRemoteDataSource
import it.rcs.corriere.core.data.audio.listening.datasource.ListeningRemoteDataSource
import it.rcs.corriere.core.data.audio.listening.holder.ListeningStatusStateHolder
import it.rcs.corriere.core.data.audio.listening.repository.ListeningRepositoryImpl
import it.rcs.corriere.core.data.audio.playlist.datasource.PlaylistRemoteDataSource
import it.rcs.corriere.core.data.audio.playlist.holder.PlaylistStateHolder
import it.rcs.corriere.core.data.audio.playlist.repository.PlaylistRepositoryImpl
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapLocalDataSource
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapRemoteDataSource
import it.rcs.corriere.core.data.bootstrap.repository.BootstrapRepositoryImpl
import it.rcs.corriere.core.data.feed.audio.cache.AudioFeedCacheDataStore
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedLocalDataSourceImpl
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedRemoteDataSource
import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapperRegistry
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParserImpl
import it.rcs.corriere.core.data.feed.audio.parser.mappers.HeaderAudioMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListHorizontalBigMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.ListVerticalEpisodesMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.SeriesEpisodesMapper
import it.rcs.corriere.core.data.feed.audio.parser.mappers.SeriesHeaderMapper
import it.rcs.corriere.core.data.feed.audio.repository.AudioFeedRepositoryImpl
import it.rcs.corriere.core.data.saved.cache.SavedContentCacheBuster
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadMasterUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadStructureUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.audionews.api.AudioNewsApi
import it.rcs.corriere.core.network.bootstrap.api.BootstrapApiService
import it.rcs.corriere.core.network.feed.audio.api.AudioFeedApi
import it.rcs.corriere.core.network.usermanager.listening.api.ListeningApi
import it.rcs.corriere.core.network.usermanager.playlist.api.PlaylistApi
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.security.UrlValidatorImpl
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The audio tab's feed, listening progress and the audio playlist through the app's own data code
 * against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioStandInTest {

    /**
     * Recreated for each test, so every test gets DataStore files that no earlier test opened.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var servers: StandInServers
    private lateinit var retrofit: Retrofit
    private lateinit var bootstrapRepository: BootstrapRepositoryImpl

    // The audio feed module's Json settings.
    private val audioJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

    /**
     * Endpoints are overridden before Retrofit and the repositories are built, so they point at
     * this test's servers.
     */
    @Before
    fun startServers() {
        servers = StandInServers.start()
        AppEndpoints.override(servers.endpoints())
        retrofit = RetrofitFactory.create(OkHttpClient())
        bootstrapRepository = BootstrapRepositoryImpl(
            BootstrapRemoteDataSource(retrofit.create(BootstrapApiService::class.java)),
            BootstrapLocalDataSource(PreferenceDataStoreFactory.create(produceFile = { folder.root.resolve("bootstrap.preferences_pb") })),
        )
    }

    @After
    fun stopServers() = servers.close()

    /**
     * Each call makes a separate AuthStateHolder already signed in as the given id, so two
     * repositories never share a session.
     */
    private fun authenticated(userId: String) = AuthStateHolder().apply {
        updateState(AuthState.Authenticated(AuthSession("session-$userId", userId, "$userId@mail.example", LoginType.STANDARD)))
    }

    @Test
    fun audioTabFeedFromTheStructurePill() = runBlocking {
        val getBootstrapData = GetBootstrapDataUseCase(DownloadMasterUseCase(bootstrapRepository), DownloadStructureUseCase(bootstrapRepository))
        val (_, structure) = getBootstrapData(servers.masterUrl).getOrThrow()
        // Destructuring takes the first two pills of the "audio" section, the landing page and the
        // series page. It throws if the section has fewer than two.
        val (allPill, seriesPill) = structure.elements.first { it.type == "audio" }.elements

        // A remote fetch with a URL validator, a DataStore-backed cache and a parser over five
        // component mappers, all sharing audioJson.
        val repository = AudioFeedRepositoryImpl(
            AudioFeedRemoteDataSource(retrofit.create(AudioFeedApi::class.java), UrlValidatorImpl()),
            AudioFeedLocalDataSourceImpl(
                AudioFeedCacheDataStore(PreferenceDataStoreFactory.create(produceFile = { folder.root.resolve("audio.preferences_pb") }), audioJson),
            ),
            AudioFeedParserImpl(
                AudioComponentMapperRegistry(
                    listOf(
                        HeaderAudioMapper(audioJson), ListHorizontalBigMapper(audioJson), ListVerticalEpisodesMapper(audioJson),
                        SeriesHeaderMapper(audioJson), SeriesEpisodesMapper(audioJson),
                    ),
                ),
            ),
            audioJson,
        )
        // force = true is passed on this first read; the series page below uses the default.
        val page = repository.refresh(allPill.url!!, force = true).getOrThrow()

        assertEquals("Podcast in evidenza", (page.entries[0] as AudioFeedEntry.Header).title)
        assertEquals(listOf("Mercati aperti", "Storie di città"), (page.entries[1] as AudioFeedEntry.ListHorizontalBig).children.map { it.title })
        // Index 3 is the episode list; entry 2, after the horizontal list, is left unchecked.
        val episodes = (page.entries[3] as AudioFeedEntry.ListVerticalEpisodes).episodes
        assertEquals(listOf("ep-201", "ep-301", "ep-202"), episodes.map { it.id })
        // The episode's content URL is an absolute address on the content server.
        assertEquals("${servers.contentBaseUrl}/audio/ep-201.json", episodes.first().contentUrl)
        assertEquals("home", page.metadata?.feedId)

        val series = repository.refresh(seriesPill.url!!).getOrThrow().entries
        assertEquals("Mercati aperti", (series[0] as AudioFeedEntry.SeriesHeader).title)
        // Episodes of every season are flattened in season order; this series holds ep-201 and
        // ep-202, ids the landing page also lists.
        assertEquals(listOf("ep-201", "ep-202"), (series[1] as AudioFeedEntry.SeriesEpisodes).seasons.flatMap { it.episodes }.map { it.id })
    }

    @Test
    fun audioNewsOfACategoryUpToTheLimit() = runBlocking {
        // The car audio base URL comes from the servers' endpoint map; getValue throws if the key
        // is absent.
        val remote = AudioNewsRemoteDataSource(retrofit.create(AudioNewsApi::class.java), servers.endpoints().getValue("APP_CAR_AUDIO_BASE_URL"))
        // limit = 1 leaves only the first news item of the "ultima-ora" category.
        assertEquals(listOf("an-1"), remote.fetch("ultima-ora", limit = 1).categories!!.single().audioNews!!.map { it.id })
    }

    @Test
    fun listeningProgressAndPlaylistAreSavedAndReadBackPerUser() = runBlocking {
        // The master is fetched into the shared bootstrap repository before the listening and
        // playlist repositories built on it are used.
        bootstrapRepository.fetchMaster(servers.masterUrl).getOrThrow()
        val userManager = servers.endpoints().getValue("USER_MANAGER_BASE_URL")
        // Builds a listening repository bound to one user id, with its own auth holder and status
        // holder.
        fun listening(userId: String) = authenticated(userId).let { auth ->
            ListeningRepositoryImpl(
                ListeningRemoteDataSource(retrofit.create(ListeningApi::class.java)), auth, bootstrapRepository,
                userManager, ListeningStatusStateHolder(auth), SavedContentCacheBuster(),
            )
        }
        val listener = listening("4242")
        // ep-201 is stopped partway at 65,400 ms, while ep-202 below is marked completed.
        listener.upsert("ep-201", ListeningContentType.PODCAST, playbackTimeMs = 65_400, isCompleted = false).getOrThrow()
        listener.upsert("ep-202", ListeningContentType.PODCAST, playbackTimeMs = 1_085_000, isCompleted = true).getOrThrow()

        // single() fails unless exactly one item is in progress, so the completed ep-202 must not
        // be counted here.
        val inProgress = listener.fetchInProgress(10).getOrThrow().single()
        assertEquals("ep-201", inProgress.id)
        assertEquals("I tassi restano fermi", inProgress.metadata.title)
        // Written as 65,400 ms and read back as 65,000, so the stored progress loses its
        // sub-second part on this round trip.
        assertEquals(65_000L, inProgress.metadata.playbackTimeMs)
        assertEquals(listOf("ep-202"), listener.fetchRecent(10).getOrThrow().map { it.id })
        // A second user id, 5151, sees none of the progress saved by 4242.
        assertEquals(emptyList<String>(), listening("5151").fetchInProgress(10).getOrThrow().map { it.id })

        // Same user id as the listener, in a fresh auth holder.
        val auth = authenticated("4242")
        val playlist = PlaylistRepositoryImpl(
            PlaylistRemoteDataSource(retrofit.create(PlaylistApi::class.java)), PlaylistStateHolder(auth), auth,
            bootstrapRepository, userManager, "app-id",
        )
        playlist.add("ep-301", PlaylistContentType.PODCAST).getOrThrow()
        assertEquals(listOf("Il ponte nuovo"), playlist.fetchPlaylistItems().getOrThrow().map { it.metadata.title })
        // check answers for every id asked: true for the added ep-301, and false for ep-201, which
        // was never added to the playlist.
        assertEquals(mapOf("ep-301" to true, "ep-201" to false), playlist.check(setOf("ep-301", "ep-201")).getOrThrow())
    }
}
