/*
 * Drives InboxFragmentPresenter with a minimal view whose only working callback records the list
 * given to onInboxListPrepare, then polls until it is set. Before the class runs,
 * APIClient.BASE_URL is pointed at a folder on the content server, so loadInbox fetches from
 * there. The test expects four message bodies in the server's order and checks the second
 * message's section.
 */
package it.rcs.corriere.views.notifications.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.views.notifications.apimanager.APIClient
import it.rcs.corriere.views.notifications.apimanager.InboxMessage
import it.rcs.corriere.views.notifications.contract.InboxFragmentContract
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** The notifications inbox fetched through InboxModuleManager from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class InboxFragmentPresenterTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun inboxMessagesReachTheList() {
        var shown: List<InboxMessage>? = null
        val presenter = InboxFragmentPresenter()
        presenter.initializeView(object : InboxFragmentContract.View {
            // The view gives no activity, so loading must work without one.
            override val mActivity: AppCompatActivity? = null
            override fun setLoading(visible: Boolean) {}
            override fun showErrorMessage(message: String) {}
            override fun onInboxListPrepare(items: List<InboxMessage>) { shown = items }
        })
        // Loading is asynchronous and the result may be posted to the main thread, so the loop
        // idles the main looper until the list arrives.
        presenter.loadInbox(ApplicationProvider.getApplicationContext())

        val end = System.currentTimeMillis() + 20_000
        while (shown == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The list must hold exactly these four bodies, in this order.
        assertEquals(listOf("Nuovo orario per le linee del tram in centro", "Finale di coppa rinviata per nebbia", "Il faro del porto torna ad accendersi", "Un mese di lettura a 1 euro"), shown!!.map { it.body })
        assertEquals("sport", shown!![1].section)
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // The base URL ends with "/", so relative request paths resolve inside the tlaccount
            // folder.
            APIClient.BASE_URL = "${servers.contentBaseUrl}/legacy/tlaccount/"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
