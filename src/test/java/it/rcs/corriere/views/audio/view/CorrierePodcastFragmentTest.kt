package it.rcs.corriere.views.audio.view

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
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
 * The podcast section opened from a home-page podcast box: the section's nav graph starts on the
 * podcast detail the box names and shows that podcast.
 */
@RunWith(RobolectricTestRunner::class)
class CorrierePodcastFragmentTest {

    /**
     * Set by openFromTheHomePage so that tearDown can destroy the service; it stays null if a test
     * fails before the service is built, hence the safe call there.
     */
    private var library: ServiceController<AudioLibraryPlayerService>? = null

    @After
    fun tearDown() {
        library?.destroy()
        stopKoin()
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order; other leaf views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the podcast section as a home-page box does, on the podcast JSON [jsonName] of the stand-in. */
    private fun openFromTheHomePage(jsonName: String): AppCompatActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The service is created, and its controller kept, before the fragment starts, so its
        // binder is ready when the section binds.
        val service = Robolectric.buildService(AudioLibraryPlayerService::class.java).create().also { library = it }.get()
        val bindIntent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, AudioLibraryPlayerService::class.java.name)
        // Maps the media session bind intent for this class to the created service and its real
        // binder, so a bind with that action and class name reaches the service.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, ComponentName(context, AudioLibraryPlayerService::class.java), service.onBind(bindIntent))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val section = CorrierePodcastFragment().apply {
            arguments = bundleOf(
                CorrierePodcastFragment.JSON_URL_FROM_PORTADA_ARGS_KEY to "${servers.contentBaseUrl}/legacy/tlaudio/$jsonName",
                CorrierePodcastFragment.DESTINATION_FROM_PORTADA_ARGS_KEY to "PODCAST",
            )
        }
        // commitNow runs the transaction synchronously, so the fragment is attached when the
        // activity is returned; its loading then goes on as the poll drives the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, section).commitNow()
        return activity
    }

    /** Lets the app run for up to 20 seconds until [done] holds. */
    private fun within20Seconds(done: () -> Boolean): Boolean {
        // The deadline is wall-clock time. Each pass advances the paused main looper by 100 ms of
        // simulated time, then sleeps 20 ms so that network threads can answer, so the loop ends
        // after about 20 real seconds.
        val deadline = System.currentTimeMillis() + 20_000
        var reached = false
        while (!reached && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            reached = done()
            Thread.sleep(20)
        }
        return reached
    }

    @Test
    fun openedFromTheHomePageOnAPodcastShowsThatPodcast() {
        val activity = openFromTheHomePage("podcast-ponte.json")
        assertTrue(within20Seconds { "Il ponte sul fiume, la storia" in texts(activity.window.decorView) })
    }

    @Test
    fun openedOnAPodcastThatFailsToLoadOffersTheRetry() {
        val activity = openFromTheHomePage("podcast-removed.json")
        // A failed load counts only once the retry button has a click listener attached, not
        // merely once the button exists.
        assertTrue(within20Seconds { activity.findViewById<View>(R.id.riprova_btn)?.hasOnClickListeners() == true })
    }

    companion object {
        /**
         * Set in startServers before any test runs; reading it earlier throws because it is
         * lateinit.
         */
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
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
