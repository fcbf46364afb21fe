package it.rcs.corriere.core.audioplayer.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import com.google.common.util.concurrent.ListenableFuture
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoErrorFactory
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import standin.servers.StandInServers

/**
 * Listening in the car: a browser bound to the app's MediaLibraryService, as Android Auto
 * binds it, walks the browse tree the service's session callback serves; callers that do not
 * carry the host's signature get no root; the car's Home and Podcast tabs list what the App Car
 * config names. The app's own player plays an episode the stand-in serves, pauses and seeks.
 * The app runs with its own Application and Koin graph.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoBrowseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun <T> ListenableFuture<T>.await(): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (!isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    /** Gives the app's own package (the browser's caller here) the host's signing certificate. */
    private fun signOwnPackage() {
        val signing = Shadow.newInstanceOf(SigningInfo::class.java)
        Shadow.extract<ShadowSigningInfo>(signing).setSignatures(arrayOf(Signature("0a0b0c")))
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing
    }

    private var serviceController: ServiceController<CorriereAudioLibraryService>? = null

    /** Destroys the service, so its media session (its id is unique in the process) is released for the next test. */
    @After
    fun tearDown() {
        serviceController?.destroy()
        stopKoin()
    }

    private fun connectBrowser(): MediaBrowser {
        val component = ComponentName(context, CorriereAudioLibraryService::class.java)
        serviceController = Robolectric.buildService(CorriereAudioLibraryService::class.java).create()
        val service = serviceController!!.get()
        // A controller binds with the session-service action, a library browser may use the library one.
        for (action in listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)) {
            val bindIntent = Intent(action).setClassName(context.packageName, component.className)
            shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindIntent, component, service.onBind(bindIntent))
        }
        return MediaBrowser.Builder(context, SessionToken(context, component)).buildAsync().await()
    }

    @Test
    fun signedCallerBrowsesRootTabsAndFavouriteRowsAndOthersGetNoRoot() {
        val browser = connectBrowser()
        assertEquals(LibraryResult.RESULT_ERROR_NOT_SUPPORTED, browser.getLibraryRoot(null).await().resultCode)

        signOwnPackage()
        val root = browser.getLibraryRoot(null).await()
        assertEquals(LibraryResult.RESULT_SUCCESS, root.resultCode)
        assertEquals("android_auto_root", root.value!!.mediaId)
        assertTrue(root.params!!.extras.getBoolean("android.media.browse.SEARCH_SUPPORTED"))

        val tabs = browser.getChildren("android_auto_root", 0, 50, null).await().value!!
        assertEquals(listOf("home_view_tab", "audio_news_view_tab", "podcast_view_tab", "favorites_view_tab"), tabs.map { it.mediaId })
        assertTrue(tabs.all { it.mediaMetadata.isBrowsable == true && it.mediaMetadata.isPlayable == false })

        val favourites = browser.getChildren("favorites_view_tab", 0, 50, null).await().value!!
        assertEquals(listOf("continue_to_listen_row_id", "saved_row_id", "recently_listen_row_id"), favourites.map { it.mediaId })
        // A node the tree does not know is served empty, not as an error.
        assertEquals(0, browser.getChildren("no_such_node", 0, 50, null).await().value!!.size)
        browser.release()
    }

    @Test
    fun aPlayRequestCarryingOnlyAListedNewsIdPlaysThatNews() {
        // The car tree comes from the app car config the master names, as after an earlier start.
        runBlocking { GlobalContext.get().get<GetBootstrapDataUseCase>().invoke(servers.masterUrl).getOrThrow() }
        val browser = connectBrowser()
        signOwnPackage()
        val news = browser.getChildren("audio_news_view_tab", 0, 50, null).await().value!!.first { it.mediaMetadata.isPlayable == true }
        // A car hands back the id alone: Media3 drops the rest of the item across processes.
        browser.setMediaItem(MediaItem.Builder().setMediaId(news.mediaId).build())
        browser.prepare()
        val player = serviceController!!.get().sessions.single().player
        val deadline = System.currentTimeMillis() + 20_000
        while (player.currentMediaItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(news.mediaId, player.currentMediaItem!!.mediaId)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/${news.mediaId}.mp3"))
        browser.release()
    }

    @Test
    fun carHomeAndPodcastTabsListTheConfiguredItems() {
        val browser = connectBrowser()
        signOwnPackage()
        // The start has fetched and cached the master config, which names the App Car config.
        runBlocking { GlobalContext.get().get<GetBootstrapDataUseCase>().invoke(servers.masterUrl).getOrThrow() }
        browser.getLibraryRoot(null).await()
        // Home lists the news and podcast categories and tab links; the types the car does not know are dropped.
        val home = browser.getChildren("home_view_tab", 0, 50, null).await().value!!
        assertEquals(listOf("Ultima ora", "Economia", "Economia", "Tutti i podcast"), home.map { it.mediaMetadata.title.toString() })
        // Podcast lists the highlighted series, then one node per category.
        val podcast = browser.getChildren("podcast_view_tab", 0, 50, null).await().value!!
        assertEquals(listOf("serie-mercati_PODCAST_SERIES", "podcast-economia_PODCAST_CATEGORY", "podcast-cronaca_PODCAST_CATEGORY"), podcast.map { it.mediaId })
        val series = browser.getChildren("podcast-cronaca_PODCAST_CATEGORY", 0, 50, null).await().value!!
        assertEquals(listOf("Storie di città"), series.map { it.mediaMetadata.title.toString() })
        browser.release()
    }

    @Test
    fun anEpisodePlaysPausesAndSeeks() {
        connectBrowser().release()
        val player: AudioPlayerController = GlobalContext.get().get()
        val episode = AudioQueueItem(
            id = "ep-201", title = "I tassi restano fermi", author = "Redazione Economia", artworkUrl = null,
            mediaUrl = "${servers.contentBaseUrl}/media/ep-201.mp3", durationMs = null,
            parentSeriesId = "serie-mercati", parentSeriesUrl = null, priceType = 0,
            contentType = AudioContentType.PODCAST_EPISODE,
        )
        // Started on the main thread, as the player's view model starts it.
        CoroutineScope(Dispatchers.Main).launch { player.playQueue(AudioQueue(listOf(episode)), 0, 0L) }
        awaitState(player) { it.isPlaying && it.durationMs > 0 }
        assertEquals("ep-201", player.state.value.currentItem?.id)
        player.pause()
        awaitState(player) { !it.isPlaying }
        player.seekTo(12_000L)
        awaitState(player) { it.positionMs >= 12_000L }
        assertEquals(null, player.state.value.error)
    }

    @Test
    fun aListenerOnTheSessionPlayerHearsEachStateOnceAndAnErrorItemFailOnlyCustomized() {
        connectBrowser().release()
        val player = serviceController!!.get().sessions.single().player
        val errors = mutableListOf<String?>()
        val states = mutableListOf<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                errors += error.message
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                states += playbackState
            }
        })
        player.setMediaItem(AudioAutoErrorFactory.errorMediaItem("Caricamento", "Contenuto riservato agli abbonati", "Abbonati"))
        player.prepare()
        val deadline = System.currentTimeMillis() + 20_000
        while (player.playerError == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(listOf("Contenuto riservato agli abbonati"), errors)
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_IDLE), states)
    }

    private fun awaitState(player: AudioPlayerController, predicate: (AudioPlaybackState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!predicate(player.state.value)) {
            assertTrue("player state: ${player.state.value}", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
