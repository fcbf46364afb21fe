/*
 * Runs EbookFragment against StandInServers: the class-level setup points
 * EbookFragment.BOOK_INDEX_URL at the servers' book index and puts the original back afterwards.
 * The test adds the fragment to a bare activity, waits for the grid to fill, and lays the grid out
 * so a row exists. It then taps that row's thumbnail and checks that a dialog offers subscribing
 * and registering, while no download fragment is added.
 */
package it.rcs.corriere.views.ebook.fragment

import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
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
import org.robolectric.shadows.ShadowDialog
import standin.servers.StandInServers

/** The older app's e-book section: the grid of e-books still on offer; a reader without a subscription is offered one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class EbookScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun listsTheEbooksOnOfferAndAsksAReaderWithoutSubscriptionToSubscribeOrRegister() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val menuItem = MenuItem().apply { id = "ebook"; actionType = "ebook"; name = "Ebook" }
        // commitNow adds the fragment synchronously, so its view is in the activity before the
        // grid is looked up.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EbookFragment.newInstance(menuItem)).commitNow()

        val grid = activity.findViewById<RecyclerView>(R.id.rv_ebooks)
        // The e-books arrive asynchronously, so the loop alternates draining the main looper with
        // short real sleeps and fails after 20 seconds.
        val end = System.currentTimeMillis() + 20_000
        while (grid.adapter?.itemCount == 0) {
            check(System.currentTimeMillis() < end) { "no e-books" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The expired e-book is left out.
        assertEquals(1, grid.adapter!!.itemCount)
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // The thumbnail ignores taps within a second of the last one (of the device's start, here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_thumb).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_abb).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_register).visibility)
        // No fragment under the download tag means the tap did not start a download.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(EbookFragment.DOWNLOAD_FRAGMENT))
    }

    companion object {
        private lateinit var servers: StandInServers
        /**
         * Read when the companion is initialised, before startServers overwrites it, so
         * stopServers can restore it.
         */
        private val fixedIndexUrl = EbookFragment.BOOK_INDEX_URL

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            EbookFragment.BOOK_INDEX_URL = "${servers.contentBaseUrl}/legacy/tldetail/book_index.json"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            EbookFragment.BOOK_INDEX_URL = fixedIndexUrl
            servers.close()
        }
    }
}
