package it.rcs.corriere.views.audio.view.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.views.audio.AudioLibraryPlayerService
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import standin.servers.StandInServers

/**
 * A podcast or series notification opened as the splash hands it on: the detail screen the
 * "OpenPodcastItemType" extra picks loads the "url" document and shows its title.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastNotificationDetailActivityTest {

    /**
     * Set by open and destroyed in tearDown; the null check covers tests that fail before the
     * service is built.
     */
    private var library: ServiceController<AudioLibraryPlayerService>? = null

    @After
    fun tearDown() {
        library?.destroy()
        stopKoin()
    }

    private fun open(type: String, document: String): Activity {
        // The audio library service answers the screen's player connection, as the system binds it.
        val context = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(AudioLibraryPlayerService::class.java).create().also { library = it }.get()
        val bindIntent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, AudioLibraryPlayerService::class.java.name)
        // Maps the media session bind intent for this service class to the created service's
        // binder, so the screen's bind reaches it.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, ComponentName(context, AudioLibraryPlayerService::class.java), service.onBind(bindIntent))
        val intent = Intent(context, PodcastNotificationDetailActivity::class.java)
            .putExtra("OpenPodcastItemType", type)
            .putExtra("url", "${servers.contentBaseUrl}/legacy/tlaudio/$document")
        // setup drives the activity through create, start and resume; its content is still loading
        // when the activity is returned.
        return Robolectric.buildActivity(PodcastNotificationDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each pass advances the main looper by 100 ms, looks for an exact match of text among all
     * texts under the decor view, and sleeps 20 ms for background work. It returns false after 20
     * wall-clock seconds so that the assertion reports the failure.
     */
    private fun awaitText(activity: Activity, text: String): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (text in texts(activity.window.decorView)) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun podcastNotificationShowsThePodcastsTitle() {
        val activity = open("PODCAST", "podcast-ponte.json")
        assertTrue(awaitText(activity, "Il ponte sul fiume, la storia"))
    }

    @Test
    fun seriesNotificationShowsTheSeriesTitle() {
        // The series case loads its own document from the same path, and the SERIES type selects
        // the series detail.
        val activity = open("SERIES", "serie-quartieri.json")
        assertTrue(awaitText(activity, "Voci dai quartieri"))
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started once for the whole class and closed in stopServers.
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
