package it.rcs.corriere.views.home.activity

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.R
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.di.AppEndpoints
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.rcs.corriere.views.ebook.fragment.EbookFragment
import it.rcs.corriere.views.favorite.fragment.FavoritosListFragment
import it.rcs.corriere.views.notifications.fragment.NotificationsFragment
import it.rcs.corriere.views.home.fragment.PortadillaListFragment
import it.rcs.corriere.views.menu.fragment.MenuFragment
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
 * The older app's hub as the splash starts it for a push naming a section: it downloads the
 * master and the menu from the stand-in server and opens that section's list; its side menu opens
 * the saved articles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class MainContainerActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sectionPushOpensTheSectionList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainContainerActivity::class.java)
            .putExtra("section", "esteri")
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("esteri", activity.currentSelectedItem?.id)
        assertEquals("Esteri", activity.supportActionBar?.title)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main_content") is PortadillaListFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun sideMenuOpensTheSavedArticles() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainContainerActivity::class.java)
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val menu = activity.supportFragmentManager.findFragmentById(R.id.navigation_drawer) as MenuFragment
        val list = menu.requireView().findViewById<ListView>(R.id.menu_listview)
        val saved = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? MenuItem)?.id == "salvati" }
        list.performItemClick(null, saved, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main_content") is FavoritosListFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun theEbookAndNotificationPagesReceiveTheirMenuItem() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainContainerActivity::class.java)
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // An e-book entry picked in the side menu, as the menu hands it on.
        activity.onMenuItemSelected(MenuItem().apply { id = "ebook"; actionType = "ebook"; name = "Ebook" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ebook", menuItemOf(activity.supportFragmentManager.findFragmentByTag("main_content") as EbookFragment)?.id)

        activity.findViewById<BottomNavigationView>(R.id.bottombar_navigation).selectedItemId = R.id.action_notifiche
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = activity.supportFragmentManager.findFragmentByTag("main_content") as NotificationsFragment
        assertEquals("notifiche", menuItemOf(notifications)?.actionType)
        controller.pause().stop().destroy()
    }

    /** The menu item the page took from its arguments when its host accepted it. */
    private fun menuItemOf(page: Fragment): MenuItem? =
        page.javaClass.getDeclaredField("menuItem").apply { isAccessible = true }.get(page) as MenuItem?

    companion object {
        private lateinit var servers: StandInServers
        private val fixedBookIndexUrl = EbookFragment.BOOK_INDEX_URL

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            AppEndpoints.override(servers.endpoints())
            StaticReferences.masterUrlTemplate = "${servers.contentBaseUrl}/legacy/tlstart/master.json"
            EbookFragment.BOOK_INDEX_URL = "${servers.contentBaseUrl}/legacy/tldetail/book_index.json"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            EbookFragment.BOOK_INDEX_URL = fixedBookIndexUrl
            servers.close()
        }
    }
}
