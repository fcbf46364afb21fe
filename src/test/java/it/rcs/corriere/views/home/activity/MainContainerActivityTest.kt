/*
 * Drives MainContainerActivity through Robolectric against StandInServers; the class-level setup
 * points the endpoints, the master URL template, the book index, the portal host and the
 * notifications API base at those servers. Each test builds the activity, then alternates draining
 * the main looper with short real sleeps until a condition holds or 30 seconds pass. It then
 * asserts on the fragment under the main_content tag, the selected item or the next started
 * activity, and finally pauses, stops and destroys the activity. findText and findTexts search
 * view trees depth-first, and menuItemOf reads a page's private menuItem field by reflection.
 */
package it.rcs.corriere.views.home.activity

import android.content.ComponentName
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.R
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.data.database.Database
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.di.AppEndpoints
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.rcs.corriere.views.audio.AudioLibraryPlayerService
import it.rcs.corriere.views.audio.view.CorrierePodcastFragment
import it.rcs.corriere.views.ebook.fragment.EbookFragment
import it.rcs.corriere.views.detail.activity.CMSDetailActivity
import it.rcs.corriere.views.favorite.fragment.FavoritosListFragment
import it.rcs.corriere.views.notifications.apimanager.APIClient
import it.rcs.corriere.views.notifications.fragment.InboxFragment
import it.rcs.corriere.views.notifications.service.NotificationsHandler
import it.rcs.corriere.views.splash.activity.SplashActivity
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
import org.robolectric.shadows.ShadowPausedAsyncTask
import standin.servers.StandInServers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The older app's hub as the splash starts it for a push naming a section: it downloads the
 * master and the menu from the stand-in server and opens that section's list, whose row opens its
 * article; its side menu opens the saved articles; a notifications push opens the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class MainContainerActivityTest {

    /**
     * Stops the global Koin context so it does not carry into the next test.
     */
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
        // The loop ends on its own at the deadline without failing, leaving the assertions below
        // to report a missing selection.
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // One more drain runs anything posted after currentSelectedItem was set, before the
        // assertions read the screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("esteri", activity.currentSelectedItem?.id)
        assertEquals("Esteri", activity.supportActionBar?.title)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main_content") is PortadillaListFragment)
        // Walks the activity through its remaining lifecycle so it is destroyed before the next
        // test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theMenuParsedWhileTheScreenTurnsReachesTheTurnedScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The menu's parsing (a background task) waits until the screen has turned.
        val waiting = mutableListOf<Runnable>()
        // Every AsyncTask executed from here on is only added to waiting, not run.
        ShadowPausedAsyncTask.overrideExecutor { waiting.add(it) }
        val intent = Intent(app, MainContainerActivity::class.java).putExtra("section", "esteri")
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until the menu JSON is stored in PersistentData, failing once the 30-second
        // deadline passes.
        while (PersistentData.getString(app, "MENU_JSON").isNullOrEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no menu" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // Destroys this activity and builds a new one from the same controller, as a rotation
        // does, while the held tasks, queued before it, have not run.
        controller.recreate()
        // Restores the default executor; the held tasks then run on the real thread pool, only now
        // that the new activity exists.
        ShadowPausedAsyncTask.overrideExecutor(null)
        waiting.forEach { AsyncTask.THREAD_POOL_EXECUTOR.execute(it) }

        val activity = controller.get()
        // Reuses the deadline above, so both waits share one 30-second budget.
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("esteri", activity.currentSelectedItem?.id)
        controller.pause().stop().destroy()
    }

    @Test
    fun theTurnedScreenStillHasTheMenu() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainContainerActivity::class.java)
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 30_000
        while (controller.get().currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        controller.recreate()

        val menu = controller.get().supportFragmentManager.findFragmentById(R.id.navigation_drawer) as MenuFragment
        var list: ListView? = null
        // The menu fragment's view may not be there yet after recreate, so the ListView is looked
        // up again on every pass until its adapter has rows.
        while ((list?.adapter?.count ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            list = menu.view?.findViewById(R.id.menu_listview)
        }
        // Rows whose item is not a MenuItem are skipped, leaving only the ids of menu entries.
        val entries = (0 until list!!.adapter.count).mapNotNull { (list.adapter.getItem(it) as? MenuItem)?.id }
        assertTrue(entries.contains("salvati"))
        controller.pause().stop().destroy()
    }

    @Test
    fun aRowOfTheSectionListOpensItsArticle() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainContainerActivity::class.java)
            .putExtra("section", "esteri")
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, intent).setup()
        val activity = controller.get()
        // Matched exactly against a TextView's whole text by findText.
        val title = "Il faro del porto torna ad accendersi"
        var row: TextView? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            // The fragment and its list may not exist in the first passes, so both are looked up
            // anew each time and any null skips the search.
            val list = activity.supportFragmentManager.findFragmentByTag("main_content")?.view?.findViewById<RecyclerView>(R.id.cms_list)
            row = list?.let { findText(it, title) }
        }
        // Walks from the text view up through its parents, starting with itself, and clicks the
        // first one that has a click listener.
        generateSequence<View>(row!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent the tap started, taken from the activity's shadow; Robolectric records it
        // rather than launching it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CMSDetailActivity::class.java.name, next.component?.className)
        @Suppress("DEPRECATION")
        val opened = next.getParcelableExtra<CMSList>(CMSDetailActivity.ARG_CMS_LIST)!!
        // The item at the passed initial position of the handed-over list must link to the
        // servers' article JSON.
        assertEquals("${servers.contentBaseUrl}/legacy/tldetail/article.json", opened.get(next.getIntExtra(CMSDetailActivity.ARG_INITIAL_POSITION, -1)).link)
        controller.pause().stop().destroy()
    }

    @Test
    fun aPodcastBandItemOpensItsPodcastWithTheBandPosition() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, Intent(app, MainContainerActivity::class.java)).setup()
        val activity = controller.get()
        var list: RecyclerView? = null
        var firstBandItem: TextView? = null
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until a TextView with the first band's podcast title is in the list, re-finding
        // the main_content fragment's list on every pass.
        while (firstBandItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            list = activity.supportFragmentManager.findFragmentByTag("main_content")?.view?.findViewById(R.id.cms_list)
            firstBandItem = list?.let { findText(it, "Il ponte sul fiume, la storia") }
        }
        assertTrue("the first band shows its podcast", firstBandItem != null)
        // The first bands scroll away; the last band, near the list's end, is then bound in a row
        // one of them left.
        var lastBandItem: TextView? = null
        // Scrolls 100 pixels at a time and searches after each drain; the shared deadline stops
        // the loop, after which lastBandItem!! throws.
        while (lastBandItem == null && System.currentTimeMillis() < deadline) {
            list!!.scrollBy(0, 100)
            shadowOf(Looper.getMainLooper()).idle()
            lastBandItem = findText(list, "Voci dai quartieri")
        }
        // The ancestor whose parent is the outer list is the band's row there; its adapter
        // position is what the podcast page should receive.
        val bandRow = generateSequence<View>(lastBandItem!!) { it.parent as? View }.first { it.parent === list }
        // Creates the audio service in the test, so a bind to it can be answered without the
        // system starting it.
        val library = Robolectric.buildService(AudioLibraryPlayerService::class.java).create()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, AudioLibraryPlayerService::class.java.name)
        // Makes a bindService call with this intent connect to that component and receive the
        // binder the created service returned from onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, AudioLibraryPlayerService::class.java), library.get().onBind(bind))
        // The user taps the middle of the band's item.
        val bandItem = generateSequence<View>(lastBandItem) { it.parent as? View }.first { it.parent is RecyclerView }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sends a down and then an up at the item's centre through dispatchTouchEvent, so the
            // tap goes through the view's own touch handling rather than performClick.
            bandItem.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bandItem.width / 2f, bandItem.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val podcasts = activity.supportFragmentManager.findFragmentByTag("main_content") as CorrierePodcastFragment
        assertEquals("${servers.contentBaseUrl}/legacy/tlaudio/serie-quartieri.json", podcasts.requireArguments().getString(CorrierePodcastFragment.JSON_URL_FROM_PORTADA_ARGS_KEY))
        // The start position must equal the band row's current adapter position in the outer list.
        assertEquals(list!!.getChildAdapterPosition(bandRow), podcasts.requireArguments().getInt(CorrierePodcastFragment.PORTADA_START_POSITION_ARGS_KEY))
        controller.pause().stop().destroy()
        // The service built for binding is destroyed after the activity.
        library.destroy()
    }

    /**
     * Depth-first and in child order, collects the non-empty text of every TextView, including
     * subclasses such as buttons; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun findTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { findTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, returns the first TextView whose text equals text exactly, or null; a ViewGroup
     * yields the first match found among its children in order.
     */
    private fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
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
        // Index of the first row whose MenuItem has id salvati; first throws if the menu has none.
        val saved = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? MenuItem)?.id == "salvati" }
        // Invokes the list's item click listener for that position with no row view and id 0, as a
        // tap on the row would.
        list.performItemClick(null, saved, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main_content") is FavoritosListFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun theSavedArticlesAreListedUnderTheirMonth() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val saved = NoticiaItem().apply {
            id = "fav-month"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Le mostre da vedere in inverno"
            link = "https://site.example/fav-month.shtml"
            // Today's date in CMSItem.DEFAULT_IN_DATE_FORMAT_2 with an English locale, so the
            // saved item belongs to the current month.
            publishedAt = SimpleDateFormat(CMSItem.DEFAULT_IN_DATE_FORMAT_2, Locale.ENGLISH).format(Date())
        }
        // The database is opened for the call and closed after it; toggle_fav runs before the
        // activity starts, so the saved list can read the item.
        Database(app).apply { open(); Database.toggle_fav(app, this, saved, "{}"); close() }
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, Intent(app, MainContainerActivity::class.java)).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.currentSelectedItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Selects the saved articles directly, as a menu pick would hand the item on, without
        // going through the drawer.
        activity.onMenuItemSelected(MenuItem().apply { id = "salvati"; actionType = "salvati"; name = "Salvati" })
        var list: ListView? = null
        while (list?.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            // The id names a ListView here; it is looked up anew on each pass until the fragment's
            // view and its adapter exist.
            list = activity.supportFragmentManager.findFragmentByTag("main_content")?.view?.findViewById(R.id.favoritos_list_recycler)
        }
        val shown = list!!
        // Each row is built fresh through getView with no view to reuse, so every position is
        // read, including rows off screen.
        val rows = (0 until shown.adapter.count).map { findTexts(shown.adapter.getView(it, null, shown)) }
        // The first row holds only the current-month heading; the last row holds the saved
        // article's title.
        assertEquals(listOf(app.getString(R.string.favoritos_list_current_month_text)), rows.first())
        assertTrue(rows.last().contains("Le mostre da vedere in inverno"))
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

        // Setting selectedItemId runs the bottom bar's selection handling as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottombar_navigation).selectedItemId = R.id.action_notifiche
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = activity.supportFragmentManager.findFragmentByTag("main_content") as InboxFragment
        assertEquals("notifiche", menuItemOf(notifications)?.actionType)
        controller.pause().stop().destroy()
    }

    @Test
    fun notificationPushOpensTheInbox() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The handler starts an activity for a notification push; its intent, read from the
        // application's shadow, then builds MainContainerActivity.
        NotificationsHandler.handleA4sNotification(Intent().putExtra("articleType", "notification"), app)
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val ids = listOf(R.id.inbox_editorial_list, R.id.inbox_initiative_list, R.id.inbox_offers_list)
        // Starts with one null entry so the loop's condition holds on the first pass.
        var lists: List<RecyclerView?> = listOf(null)
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until all three inbox lists have laid-out children, re-finding them on each pass
        // because the page and its views appear later.
        while (lists.any { (it?.childCount ?: 0) == 0 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val page = activity.supportFragmentManager.findFragmentByTag("main_content") as? InboxFragment
            lists = ids.map { page?.view?.findViewById(it) }
        }
        assertEquals(R.id.action_notifiche, activity.findViewById<BottomNavigationView>(R.id.bottombar_navigation).selectedItemId)
        // Two editorial messages, one initiative and one offer are expected from the servers.
        assertEquals(listOf(2, 1, 1), lists.map { it?.adapter?.itemCount })
        // Drains every queued started intent, so the one read after the tap is the tap's own.
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Taps the first initiative row, which should open the splash with the article URL.
        lists[1]!!.getChildAt(0).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals("${servers.contentBaseUrl}/legacy/tldetail/article.json", next.getStringExtra("url"))
        controller.pause().stop().destroy()
    }

    /** The menu item the page took from its arguments when its host accepted it. */
    private fun menuItemOf(page: Fragment): MenuItem? =
        page.javaClass.getDeclaredField("menuItem").apply { isAccessible = true }.get(page) as MenuItem?

    companion object {
        // Shared by all tests; started once for the class and closed after the last test.
        private lateinit var servers: StandInServers
        // Read at companion initialisation, before startServers changes it, so stopServers can put
        // it back.
        private val fixedBookIndexUrl = EbookFragment.BOOK_INDEX_URL

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            AppEndpoints.override(servers.endpoints())
            StaticReferences.masterUrlTemplate = "${servers.contentBaseUrl}/legacy/tlstart/master.json"
            EbookFragment.BOOK_INDEX_URL = "${servers.contentBaseUrl}/legacy/tldetail/book_index.json"
            // The portal host becomes the loopback address.
            StaticReferences.portalHost = "127.0.0.1"
            APIClient.BASE_URL = "${servers.contentBaseUrl}/legacy/tlaccount/"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            // Puts back the book index URL read at initialisation before closing the servers.
            EbookFragment.BOOK_INDEX_URL = fixedBookIndexUrl
            servers.close()
        }
    }
}
