/*
 * Logs in a user and waits for InAppManager's subscription check against StandInServers to call
 * back, leaving the user unsubscribed. It then opens CarouselAbbonatiActivity with the extras a
 * push carries. The activity must stay open, and back must start MainContainerActivity and finish
 * the carousel.
 */
package it.rcs.corriere.views.abbonati.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.views.home.activity.MainContainerActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** The subscribe showcase opened from a push's catalog, for a user the InApp stand-in finds unpaid. */
@RunWith(RobolectricTestRunner::class)
class CarouselAbbonatiActivityTest {

    @After
    fun tearDown() {
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun unpaidUserStaysOnThePushedCatalogAndBackGoesHome() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        SessionData.login(context, "ada@mail.example", "x", null, AnalyticsConstant.LoginType.STANDARD, "session-1", "1001")
        var checked = false
        // The callback only sets checked; its argument is ignored.
        InAppManager.get().checkSubscriptions(context, null) { checked = true }
        val end = System.currentTimeMillis() + 20_000
        // Spins the main looper until the callback runs, failing with "timed out" after 20 seconds
        // rather than hanging.
        while (!checked) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The check must leave SessionData reporting no subscription.
        assertFalse(SessionData.isAbbonati(context))

        // As NotificationMessagingService sends it.
        val intent = Intent(context, CarouselAbbonatiActivity::class.java)
            .putExtra("catalogName", "PromoPush")
            .putExtra("fromNotification", true)
            .putExtra("extraPianoParam", "")
        val activity = Robolectric.buildActivity(CarouselAbbonatiActivity::class.java, intent).setup().get()
        // For this user and catalog, the activity must not finish on its own.
        assertFalse(activity.isFinishing)

        // Back from a notification-opened carousel is expected to start the home activity and
        // finish the carousel.
        activity.onBackPressed()
        assertEquals(MainContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started once for the class, and AppEndpoints is redirected to these servers before
            // any activity is built.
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
