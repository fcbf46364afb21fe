/*
 * Tests GestioneAccessiActivity and MaggioriDettagliActivity under the manifest's default
 * application, with AppEndpoints pointed at StandInServers for the whole class. One test logs a
 * user in, opens the access screen with the extra the app sends, and waits until the allowance
 * description is hidden. The other test only reads the URL the details WebView loads. tearDown
 * logs out and stops Koin, so each test starts with no session.
 */
package it.rcs.corriere.views.gestione_accessi.activities

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.di.AppEndpoints
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** Access management: the device allowance the InApp check gives, and the details page. */
@RunWith(RobolectricTestRunner::class)
class GestioneAccessiActivityTest {

    @After
    fun tearDown() {
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun unpaidUserHasNoDeviceAllowanceShown() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        SessionData.login(context, "ada@mail.example", "x", null, AnalyticsConstant.LoginType.STANDARD, "session-1", "1001")
        // As Utils.goToGestioneAccessi sends it.
        val intent = Intent(context, GestioneAccessiActivity::class.java).putExtra("family_key", null as String?)
        // setup() drives the activity through create, start and resume, so the action bar title is
        // already set.
        val activity = Robolectric.buildActivity(GestioneAccessiActivity::class.java, intent).setup().get()
        assertEquals("Gestione accessi", activity.supportActionBar?.title)

        val description = activity.findViewById<View>(R.id.label_gestione_accessi_desc)
        val end = System.currentTimeMillis() + 20_000
        // The loop drains the main looper with short real sleeps until the description is GONE,
        // failing after 20 seconds; reaching GONE is the whole assertion.
        while (description.visibility != View.GONE) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun detailsPageLoadsTheDevicesInformation() {
        val activity = Robolectric.buildActivity(MaggioriDettagliActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webViewEsempio)
        assertEquals("https://subscriptions.example/wp-content/themes/subscriptions/user/app-devices-info.php",
            shadowOf(webView).lastLoadedUrl)
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // Runs once before the first test, so both tests see the overridden endpoints.
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
