/*
 * Robolectric tests of NotificationSettingsActivity under three conditions: notifications disabled
 * in NotificationManager, no active network, and a menu configuration read from JSON served by
 * StandInServers. With notifications off, the activity must add
 * NotificationSubscriptionDisabledBottomDialogFragment. With no network, the CMS error view must
 * be visible right after setup. With the menu's settings handed to Configuration, the tab layout
 * must fill with one tab per category. APIFirebaseClient.BASE_URL is pointed at the services
 * server before any test, so the screen's topic list request goes there.
 */
package it.rcs.corriere.views.notifications.activity

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.ue.projects.framework.uemenu.parser.MenuParser
import it.rcs.corriere.R
import it.rcs.corriere.platform.manager.APIFirebaseClient
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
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
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers
import java.net.URL

/** The older notification settings screen: its topic pages from the menu's settings, the system's notifications turned off, and no network. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    @After
    fun tearDown() {
        // Koin's context is global in the JVM, so it is stopped for the next test's application to
        // start its own.
        stopKoin()
    }

    @Test
    fun notificationsOffAtSystemLevelAskToTurnThemOn() {
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(NotificationManager::class.java)
        // Disabled notifications are set before the activity is built, so they hold from the
        // screen's first lifecycle call.
        shadowOf(manager).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        // Idling runs the dialog's show transaction before the fragment list is read.
        ShadowLooper.idleMainLooper()
        // Any fragment of that type passes; its tag is not checked.
        assertTrue(activity.supportFragmentManager.fragments.any { it is NotificationSubscriptionDisabledBottomDialogFragment })
    }

    @Test
    fun withoutNetworkThePageShowsItsErrorView() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A null active network info is how ConnectivityManager reports that there is no
        // connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // As the inbox's settings button opens it.
        val intent = Intent(context, NotificationSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The error view is checked right after setup, without idling, so it must be made visible
        // synchronously.
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ue_cms_item_error_view).visibility)
    }

    @Test
    fun theTopicsTheMenuNamesFillOnePagePerCategory() {
        // The menu's settings as the older start's menu task leaves them (parsed, then handed to the configuration).
        val menu = MenuParser.getMenuFromJSON(URL("${servers.contentBaseUrl}/legacy/tlstart/menu.json").readText(), arrayListOf("normal"))
        // setParams runs before buildActivity, so the parsed configuration is in place from the
        // screen's first lifecycle call.
        Configuration.getInstance().setParams(menu.conf)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        // The !! fails the test if the window holds no TabLayout.
        val tabs = findTabs(activity.window.decorView)!!
        val end = System.currentTimeMillis() + 20_000
        // The tabs arrive after asynchronous work, so the loop idles and sleeps until at least one
        // exists or 20 seconds pass.
        while (tabs.tabCount == 0) {
            check(System.currentTimeMillis() < end) { "no topic pages" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The titles and their order come from the menu's categories: "Sezioni" first, then
        // "Firme", and no other tab.
        assertEquals(listOf("Sezioni", "Firme"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    /**
     * Depth-first search that returns the first TabLayout found, or null if there is none.
     */
    private fun findTabs(view: View): TabLayout? = when (view) {
        is TabLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTabs(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // The instance-id service's topic list: the services stand-in answers with none.
            APIFirebaseClient.BASE_URL = servers.services.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
