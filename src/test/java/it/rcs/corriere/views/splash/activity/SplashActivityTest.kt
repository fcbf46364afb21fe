/*
 * Tests how the splash routes each kind of push. Every test builds the intent a push handler would
 * send and passes it to route(), which launches SplashActivity and returns the first activity it
 * starts. The test then checks that activity's component and extras. The companion starts local
 * servers once, redirects AppEndpoints to them, and points the master URL template at a JSON file
 * there, so the master load the splash performs first is served locally.
 */
package it.rcs.corriere.views.splash.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.audio.view.activity.PodcastNotificationDetailActivity
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.di.AppEndpoints
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.servers.StandInServers

/**
 * The older app's splash as the push handlers start it: it loads the master from the stand-in
 * server, then routes the push to the screen it asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class SplashActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun podcastPushOpensThePodcastDetail() {
        // A podcast push carries the episode URL and articleType "PODCAST". Both must reach the
        // podcast detail, the type under the extra OpenPodcastItemType.
        val next = route(Intent().putExtra("url", "${servers.contentBaseUrl}/legacy/tlstart/podcast.json").putExtra("articleType", "PODCAST"))
        assertEquals(PodcastNotificationDetailActivity::class.java.name, next.component?.className)
        assertEquals("PODCAST", next.getStringExtra("OpenPodcastItemType"))
        assertEquals("${servers.contentBaseUrl}/legacy/tlstart/podcast.json", next.getStringExtra("url"))
    }

    @Test
    fun catalogPushOpensTheNamedCatalog() {
        // An "UPSELLING" push with a catalog name opens that catalog and flags fromNotification as
        // true.
        val next = route(Intent().putExtra("catalogName", "spring").putExtra("articleType", "UPSELLING"))
        assertEquals(CarouselAbbonatiActivity::class.java.name, next.component?.className)
        assertEquals("spring", next.getStringExtra("catalogName"))
        assertTrue(next.getBooleanExtra("fromNotification", false))
    }

    @Test
    fun campaignPushOpensTheArticleWithItsCampaign() {
        // With no articleType, a URL with a campaign is opened as an article. The extras are
        // renamed on the way: url becomes arg_url_cms_item, internalCampaign becomes
        // key_internal_campaign, and temi becomes key_push_sections.
        val next = route(Intent().putExtra("url", "https://site.example/a.shtml").putExtra("internalCampaign", "camp1").putExtra("temi", "esteri"))
        assertEquals(CMSSingleDetailActivity::class.java.name, next.component?.className)
        assertEquals("https://site.example/a.shtml", next.getStringExtra("arg_url_cms_item"))
        assertEquals("camp1", next.getStringExtra("key_internal_campaign"))
        assertEquals("esteri", next.getStringExtra("key_push_sections"))
    }

    @Test
    fun notificationsLinkOpensTheHubOnNotifications() {
        // A VIEW link to the notifications page must open the hub with navigateToNotifications
        // set.
        val next = route(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsportal.example/notifications")).putExtra("from_inbox_page", false))
        assertEquals(MainContainerActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("navigateToNotifications", false))
    }

    @Test
    fun sectionPushOpensTheHubOnTheSection() {
        // A push carrying only a section opens the hub with that section.
        val next = route(Intent().putExtra("section", "esteri"))
        assertEquals(MainContainerActivity::class.java.name, next.component?.className)
        assertEquals("esteri", next.getStringExtra("section"))
    }

    /** Starts the splash with [intent] and returns the screen it starts. */
    private fun route(intent: Intent): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Pops every activity start already recorded, so one left from earlier cannot be taken for
        // the splash's result. The loop stops at the first null.
        while (app.nextStartedActivity != null) Unit
        // Push intents carry no component, so the class name is set to target the splash.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent.setClassName(ApplicationProvider.getApplicationContext(), SplashActivity::class.java.name)).setup()
        // Allows 30 seconds, since the master is fetched over HTTP before any routing happens.
        val deadline = System.currentTimeMillis() + 30_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = app.nextStartedActivity
            // Sleeps only when nothing has started yet, so a found screen ends the loop at once.
            if (next == null) Thread.sleep(50)
        }
        // Tears down the splash whether or not a screen was found, before the result is checked.
        controller.pause().stop().destroy()
        // A timeout fails the test with AssertionError instead of returning null.
        return next ?: throw AssertionError("the splash started no screen")
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            AppEndpoints.override(servers.endpoints())
            // The splash reads this template for the master, so it must be set before any test
            // builds the activity.
            StaticReferences.masterUrlTemplate = "${servers.contentBaseUrl}/legacy/tlstart/master.json"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
