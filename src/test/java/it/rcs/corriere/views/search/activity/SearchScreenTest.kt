/*
 * Tests search against local servers that the companion starts once per class, pointing the search
 * URL template at them and restoring it afterwards. Each test types a query into search_et and
 * taps search_icon. Results arrive from a real HTTP request off the main thread, so the tests poll
 * the adapter while idling the main looper until it holds the expected rows. The rows are then
 * laid out so their view holders exist and can be clicked or read.
 */
package it.rcs.corriere.views.search.activity

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.search.adapter.SearchAdapter
import it.rcs.corriere.views.search.presenter.URL_SEARCH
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
import org.robolectric.annotation.Config
import standin.servers.StandInServers

/** The older app's search: a query typed and sent lists the results; a result opens its article. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class SearchScreenTest {

    @After
    fun tearDown() {
        // Each test gets a new Application that starts Koin again. A global Koin context left from
        // the previous test would make that start fail.
        stopKoin()
    }

    @Test
    fun aQueryListsTheResultsAndAResultOpensItsArticle() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_et).setText("faro")
        activity.findViewById<android.view.View>(R.id.search_icon).performClick()

        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_result)
        // Gives the request 20 seconds. The same loop appears as waitFor below.
        val end = System.currentTimeMillis() + 20_000
        // Idling runs the main-thread posts that deliver results, and sleeping lets the network
        // thread progress. The query "faro" is expected to give exactly one row.
        while (recycler.adapter?.itemCount != 1) {
            check(System.currentTimeMillis() < end) { "no results" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        // The header fills result_search with the count "1" and the query "faro".
        assertEquals(
            activity.getString(R.string.result_search, "1", "faro"),
            activity.findViewById<TextView>(R.id.search_result_tv).text.toString(),
        )
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CMSSingleDetailActivity::class.java.name, next.component!!.className)
        // The clicked result must hand the detail screen its article URL on the local server.
        assertEquals(
            "${servers.contentBaseUrl}/legacy/tldetail/article.json",
            next.getStringExtra(CMSSingleDetailActivity.ARG_URL_CMS_ITEM),
        )
    }

    @Test
    fun theLastRowOfAnIncompletePageLoadsTheNextPage() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_et).setText("mare")
        activity.findViewById<android.view.View>(R.id.search_icon).performClick()

        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_result)
        // Ten results and the row that asks for more.
        waitFor { recycler.adapter?.itemCount == 11 }
        recycler.measure(0, 0)
        // A 200_000 px tall layout binds all eleven rows, including the last one, which is what
        // asks for the next page.
        recycler.layout(0, 0, 1080, 200_000)
        // The second page replaces that row with the last result.
        waitFor { (recycler.adapter as SearchAdapter).let { it.itemCount == 11 && it.getItemViewType(10) == it.getItemViewType(0) } }
    }

    /**
     * Polls condition until it holds. Each pass idles the main looper and sleeps 50 ms, and the
     * test fails with "timed out" after 20 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    companion object {
        private lateinit var servers: StandInServers
        /**
         * Read when the companion is initialised, before startServers replaces it, so stopServers
         * can put back the app's own template.
         */
        private var fixedSearchUrl = URL_SEARCH

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // Keeps the {find} and {page} placeholders and points only the host and path at the
            // local server.
            URL_SEARCH = "${servers.contentBaseUrl}/legacy/tldetail/search_{find}_{page}.json"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            URL_SEARCH = fixedSearchUrl
            servers.close()
        }
    }
}
