/*
 * Robolectric tests that host DetailArticleHomePage in a bare AppCompatActivity, give it JSON
 * addresses served by StandInServers, and poll the window's texts until the expected one appears.
 * One test logs a session in with an active pid, adds the fragment, recreates the activity and
 * expects the article title back in the rebuilt window. The other gives the address of
 * missing.json and expects the error string, with the progress view already gone. The servers are
 * started once for the class and shared by both tests, while tearDown clears the session and Koin
 * after each test.
 */
package it.rcs.corriere.views.home.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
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

/** A home tab that shows one article: it downloads the article of its address and shows it to a subscriber. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class DetailArticleHomePageTest {

    @After
    fun tearDown() {
        // Logging out keeps the session the rotation test creates from leaking into later tests in
        // the same process; Koin's context is global, so it is stopped for the next test's
        // application to start its own.
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun theArticleIsShownAgainWhenTheScreenTurns() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The session and active pids are set before the fragment is created, so the page's first
        // load already runs as a logged-in user.
        SessionData.login(context, "linus@mail.example", "x", null, AnalyticsConstant.LoginType.STANDARD, "session", "1001")
        SessionData.setActivePids(context, listOf("PO"))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because AppCompat views inflated during setup need an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DetailArticleHomePage.newInstance("${servers.contentBaseUrl}/legacy/tldetail/article.json")).commitNow()

        // recreate destroys and rebuilds the activity, so the fragment comes back through the
        // fragment manager's restore rather than being added again.
        controller.recreate()

        // The decor view is read after recreate because the window from before the rebuild belongs
        // to the destroyed activity.
        val root = controller.get().window.decorView
        waitFor { texts(root).any { it.contains("Il faro del porto torna ad accendersi") } }
    }

    @Test
    fun anArticleThatCannotBeLoadedEndsTheProgressAndShowsTheError() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DetailArticleHomePage.newInstance("${servers.contentBaseUrl}/legacy/tldetail/missing.json")).commitNow()

        val root = activity.window.decorView
        waitFor { texts(root).contains(activity.getString(R.string.cmsitem_error_text)) }
        // Once the error text is present the progress view must already be GONE, so a failed load
        // must not leave the spinner running.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_home_article).visibility)
    }

    /**
     * Collects the text of every TextView depth first through nested ViewGroups; other views
     * contribute nothing, so text drawn outside a TextView is never found.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs queued main-looper work and sleeps 50 ms between checks, so results posted back from
     * network threads get executed; after 20 seconds check throws IllegalStateException with
     * "timed out".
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
        /**
         * Assigned in startServers before any test runs and closed once after all of them.
         */
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
