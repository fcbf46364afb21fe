/*
 * Exercises SpreakerController rows bound to episodes whose media and article URLs point at
 * StandInServers, using the shared ExoPlayer from the Koin global context. The first test clicks
 * the row's button and checks that the player's current item carries the episode as its tag. It
 * then runs the recorded PlayerService start by hand and drives the main looper until a
 * notification appears. The second test checks that a user drag on the seek bar seeks within the
 * already loaded item. The servers start once per class, and AppEndpoints is pointed at them
 * before any test runs.
 */
package it.rcs.corriere.utils.spreaker

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.utils.spreaker.service.PlayerService
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.servers.StandInServers

/**
 * A spreaker player row in an article, as PodcastPlayerHolder builds it: play loads the row's
 * episode into the shared player and starts PlayerService, whose notification names the episode.
 */
@RunWith(RobolectricTestRunner::class)
class SpreakerControllerTest {

    /**
     * The Robolectric application. Its shadow records started services, and the notification
     * manager is read through it.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds real views on a live activity and hands them to SpreakerController, so the test reads
     * exactly what the controller writes into them.
     */
    private class Row(activity: AppCompatActivity) {
        val title = TextView(activity)
        val current = TextView(activity)
        val length = TextView(activity)
        val progress = SeekBar(activity)
        val button = ImageButton(activity)
        val controller = SpreakerController(activity, title, current, length, progress, button)
    }

    @After
    fun tearDown() {
        // The ExoPlayer comes from the Koin graph, so it is released before Koin is stopped, while
        // the graph can still hand it out.
        GlobalContext.get().get<ExoPlayer>().release()
        stopKoin()
    }

    // As PodcastPlayerHolder binds it: the episode carries its article's id and URL.
    private fun episode(id: Int, title: String) =
        SpreakerEpisode(id, title, "Anna Verdi", 125_000L, null, "${servers.contentBaseUrl}/media/ep-$id.mp3", null).apply {
            // Id 7 gives newsId "a-1007" and a newsUrl ending in a-1007.json.
            newsId = "a-100$id"
            newsUrl = "${servers.contentBaseUrl}/legacy/tlaudio/a-100$id.json"
        }

    private fun row(episode: SpreakerEpisode): Row {
        // setup() drives the activity through create, start and resume, so the row's views belong
        // to a resumed activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return Row(activity).also { it.controller.bind(episode) }
    }

    @Test
    fun playLoadsTheRowsEpisodeAndTheServiceNotificationNamesIt() {
        val episode = episode(7, "Il ponte sul fiume")
        val row = row(episode)
        assertEquals("Il ponte sul fiume", row.title.text.toString())
        // 125_000 ms is 125 seconds, shown as 02:05.
        assertEquals("02:05", row.length.text.toString())

        row.button.performClick()

        val player = GlobalContext.get().get<ExoPlayer>()
        // The row's episode must be the tag of the item the click loaded.
        assertEquals(episode, player.currentMediaItem?.playbackProperties?.tag)
        val started = shadowOf(context).allStartedServices.single { it.component?.className == PlayerService::class.java.name }
        // Robolectric records started services but does not run them. The recorded intent is
        // therefore fed to a built service by hand, with flags 0 and start id 1.
        Robolectric.buildService(PlayerService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The notification may be posted later on the main looper. The looper is advanced 100 ms
        // at a time for up to 10 seconds, until something is posted.
        val deadline = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals("Il ponte sul fiume", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun draggingTheBarOfTheLoadedEpisodeSeeksWithoutReloadingIt() {
        val episode = episode(8, "Voci dai quartieri")
        val row = row(episode)
        row.button.performClick()
        // With the recorded starts cleared, only a service start caused by the drag can be seen
        // below.
        shadowOf(context).clearStartedServices()
        val player = GlobalContext.get().get<ExoPlayer>()
        val loaded = player.currentMediaItem

        // fromUser true marks a user drag. Progress 30 is expected to become a 30_000 ms position,
        // so the bar counts seconds.
        shadowOf(row.progress).onSeekBarChangeListener.onProgressChanged(row.progress, 30, true)

        // assertSame requires the very same MediaItem object, not an equal one loaded again.
        assertSame(loaded, player.currentMediaItem)
        assertEquals(30_000L, player.currentPosition)
        assertTrue(shadowOf(context).allStartedServices.none { it.component?.className == PlayerService::class.java.name })
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // servers is lateinit and read by episode(), so it must be set here before any test.
            servers = StandInServers.start()
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
