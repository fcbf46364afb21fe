/*
 * Binds a Media3 MediaBrowser to a created AudioLibraryPlayerService and walks its library as a
 * car would. connectBrowser builds the service, routes both the session and library service
 * actions to its binder, awaits the browser, then writes a signing certificate onto this package's
 * info. The await and listed helpers poll the main looper, through which the browser's results
 * arrive. listed also retries until a tab has items, because the service loads its configuration
 * after starting. Tests cover the favourites row for a saved episode, the Home, news and podcast
 * tabs, playing a news row, overlapping searches, and the error item's player events. The servers
 * start once per class, and the audio base URLs point at them.
 */
package it.rcs.corriere.views.audio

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
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.model.AndroidAutoErrorFactory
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import standin.servers.StandInServers

/**
 * The older audio library in the car: a browser bound to AudioLibraryPlayerService, as the car
 * host binds it, walks the root and the favourites to an episode saved in the app's audio database,
 * the Home, news and podcast tabs to what the audio stand-in's configuration and news name, and plays
 * a news list's second item and lists a series' episodes.
 */
@RunWith(RobolectricTestRunner::class)
class AudioLibraryPlayerServiceTest {

    /**
     * The Robolectric application. Its shadow routes binds and holds the package info edited in
     * connectBrowser.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Set in connectBrowser and destroyed in tearDown. Tests use it to reach the service's
     * exoPlayer.
     */
    private var library: ServiceController<AudioLibraryPlayerService>? = null

    @After
    fun tearDown() {
        // Null when a test never connected. Otherwise the service is destroyed before stopKoin,
        // while the graph is still up.
        library?.destroy()
        stopKoin()
    }

    /**
     * Idles the main looper every 10 ms for up to 20 seconds, then get() returns the value or
     * rethrows the future's failure.
     */
    private fun <T> ListenableFuture<T>.await(): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (!isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    private fun connectBrowser(): MediaBrowser {
        val component = ComponentName(context, AudioLibraryPlayerService::class.java)
        // The controller is kept in library so tearDown can destroy it and tests can reach the
        // service.
        val service = Robolectric.buildService(AudioLibraryPlayerService::class.java).create().also { library = it }.get()
        // Registering both actions routes whichever one the browser binds with to this same
        // binder.
        for (action in listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)) {
            val bindIntent = Intent(action).setClassName(context.packageName, component.className)
            shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindIntent, component, service.onBind(bindIntent))
        }
        // SessionToken finds the service by component, and the browser connects through the binder
        // routed above.
        val browser = MediaBrowser.Builder(context, SessionToken(context, component)).buildAsync().await()
        // The browsing caller (this package here) carries the app's own signing certificate.
        val certificate = arrayOf(Signature("0a0b0c"))
        // SigningInfo is created through Robolectric, and its shadow is given the certificate.
        val signing = Shadow.newInstanceOf(SigningInfo::class.java)
        Shadow.extract<ShadowSigningInfo>(signing).setSignatures(certificate)
        // Sets both signingInfo and the deprecated signatures field, so either lookup of this
        // package's certificate finds it. This happens after connection and before calls such as
        // getLibraryRoot.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            signingInfo = signing
            @Suppress("DEPRECATION")
            signatures = certificate
        }
        return browser
    }

    @Test
    fun savedEpisodeIsListedUnderTheCarsSavedRow() {
        // Taken from the global Koin context.
        val saved = GlobalContext.get().get<SavedContentsUseCases>()
        val episode = Contents(
            id = "tlaudio-ep-1", title = "Il ponte sul fiume, la storia", author = "Anna Verdi", artworkUrl = "",
            duration = 125_000L, episodeNumber = null, mediaUrl = "${servers.contentBaseUrl}/media/ep-1.mp3",
            isPremium = false, publicationDate = null, shareURL = null, type = ContentType.PODCAST,
        )
        // toggleSaveContent flips the saved state, so it is called only when the episode is not
        // saved yet.
        runBlocking { if (!saved.isSaved(episode.id)) saved.toggleSaveContent(episode.id, episode) }
        try {
            val browser = connectBrowser()
            val root = browser.getLibraryRoot(null).await()
            assertEquals(LibraryResult.RESULT_SUCCESS, root.resultCode)
            // The favourites tab must be the root's last child.
            val tabs = browser.getChildren(root.value!!.mediaId, 0, 50, null).await().value!!
            assertEquals("favorites_view_tab", tabs.last().mediaId)
            val rows = browser.getChildren("favorites_view_tab", 0, 50, null).await().value!!
            // The rows must come in this order: continue listening, saved, recently listened.
            assertEquals(listOf("continue_to_listen_row_id", "saved_row_id", "recently_listen_row_id"), rows.map { it.mediaId })
            val items = browser.getChildren("saved_row_id", 0, 50, null).await().value!!
            // Matched by title, so other saved items in the row do not disturb the test.
            val item = items.single { it.mediaMetadata.title == episode.title }
            assertEquals(true, item.mediaMetadata.isPlayable)
            browser.release()
        } finally {
            // Runs even when an assertion failed, toggling the episode's saved state again.
            runBlocking { saved.toggleSaveContent(episode.id, episode) }
        }
    }

    @Test
    fun homeNewsAndPodcastTabsListWhatTheAudioConfigurationNames() {
        val browser = connectBrowser()
        fun titles(parentId: String) = browser.listed(parentId).map { it.mediaMetadata.title.toString() }
        assertEquals(listOf("Ultima ora", "Economia", "Tutti i podcast"), titles("home_view_tab"))
        assertEquals(listOf("Il nuovo ponte apre al traffico", "Trasporti, approvato il piano regionale"), titles("audio_news_view_tab"))
        assertEquals(listOf("Storie di città", "Economia"), titles("podcast_view_tab"))
        browser.release()
    }

    @Test
    fun carPlaysALaterNewsRowAndListsASeriesEpisodes() {
        val browser = connectBrowser()
        // The Home row is found by its title, and its second item is then played.
        val ultimaOra = browser.listed("home_view_tab").first { it.mediaMetadata.title == "Ultima ora" }
        // Index 1 is the second news item, whose media id is expected to be "an-2_NEWS".
        browser.setMediaItem(browser.listed(ultimaOra.mediaId)[1])
        browser.prepare()
        browser.play()
        // The browser shows its own request at once: wait for what the service's player took.
        val player = library!!.get().exoPlayer
        val deadline = System.currentTimeMillis() + 20_000
        // Waits on the service's own player, for up to 20 seconds.
        while (player.currentMediaItem?.mediaId != "an-2_NEWS" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle lets the browser receive what the service's player published.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("an-2_NEWS", browser.currentMediaItem?.mediaId)
        // Either state passes, since the media may still be loading.
        assertTrue(browser.playbackState == Player.STATE_BUFFERING || browser.playbackState == Player.STATE_READY)
        val series = browser.listed("podcast_view_tab").first { it.mediaMetadata.title == "Storie di città" }
        assertEquals(listOf("Il ponte nuovo"), browser.listed(series.mediaId).map { it.mediaMetadata.title.toString() })
        browser.release()
    }

    @Test
    fun aQueryTypedOnStillAnswersTheCarsEarlierOne() {
        val browser = connectBrowser()
        // The first query's future is kept. The second query is issued before the first is
        // answered, and its future is left pending.
        val earlier = browser.getSearchResult("pont", 0, 30, null)
        browser.getSearchResult("ponte", 0, 30, null)
        val deadline = System.currentTimeMillis() + 5_000
        while (!earlier.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the earlier query got no answer", earlier.isDone)
        assertEquals(LibraryResult.RESULT_SUCCESS, earlier.get().resultCode)
        browser.release()
    }

    @Test
    fun aListenerOnTheSessionPlayerHearsEachStateOnceAndTheErrorItemFailOnlyCustomized() {
        // Connecting once creates the service and its player; the browser is released straight
        // away.
        connectBrowser().release()
        val player = library!!.get().exoPlayer
        val buttonLabels = mutableListOf<String?>()
        val states = mutableListOf<Int>()
        // The listener sits directly on the service's player. Each list below must record one
        // entry per event.
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                buttonLabels += error.extras.getString("button_label")
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                states += playbackState
            }
        })
        // The error item is set and prepared on the player itself, not through the browser.
        player.setMediaItem(AndroidAutoErrorFactory.getErrorMediaItem())
        player.prepare()
        val deadline = System.currentTimeMillis() + 20_000
        // idleFor advances the looper clock 100 ms at a time, so the player's timed work runs, for
        // up to 20 seconds.
        while (player.playerError == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Exactly one error, carrying "Contenuto non disponibile" as the button_label in its
        // extras.
        assertEquals(listOf("Contenuto non disponibile"), buttonLabels)
        // Exactly BUFFERING then IDLE, with no repeated state.
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_IDLE), states)
    }

    /** What the car lists under [parentId]: the service fetches the audio configuration as it starts, a tab is empty until it is in. */
    private fun MediaBrowser.listed(parentId: String): List<MediaItem> {
        // Each try awaits a full getChildren and sleeps 100 ms before retrying while the list is
        // empty. After 20 seconds the empty list is returned as is.
        val deadline = System.currentTimeMillis() + 20_000
        var items = getChildren(parentId, 0, 50, null).await().value!!
        while (items.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            items = getChildren(parentId, 0, 50, null).await().value!!
        }
        return items
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started before any service is created, so the audio config, podcast and news base
            // URLs all resolve to this server's root.
            servers = StandInServers.start()
            AppEndpoints.override(servers.endpoints())
            StaticReferences.audioConfigBaseUrl = "${servers.contentBaseUrl}/"
            StaticReferences.audioPodcastBaseUrl = "${servers.contentBaseUrl}/"
            StaticReferences.audioNewsBaseUrl = "${servers.contentBaseUrl}/"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
