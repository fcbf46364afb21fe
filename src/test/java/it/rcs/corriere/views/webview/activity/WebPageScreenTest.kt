/*
 * open() builds the MenuItem and extras that the side menu passes and sets up
 * CorriereWebViewActivity with them. One test checks the URL the WebView is asked to load. The
 * other checks that a lessons page redirects a reader without a subscription to
 * CarouselAbbonatiActivity. No session is created, so every test runs as a reader without one.
 */
package it.rcs.corriere.views.webview.activity

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older app's web page screen, opened from a menu entry as the side menu opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class WebPageScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(url: String): CorriereWebViewActivity {
        // Only url varies between tests, and the other fields match the games entry.
        val entry = MenuItem().apply { id = "giochi"; actionType = "giochi"; name = "Giochi"; this.url = url }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CorriereWebViewActivity::class.java)
            .putExtra("current_selected_item", entry)
            .putExtra("arg_is_from_menu", true)
        return Robolectric.buildActivity(CorriereWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsThePageOfTheMenuEntry() {
        val activity = open("http://127.0.0.1:9/legacy/tldetail/giochi.html")

        val webView = activity.findViewById<WebView>(R.id.ue_webview_content)
        // ShadowWebView records the argument of the last loadUrl call without fetching anything.
        assertEquals("http://127.0.0.1:9/legacy/tldetail/giochi.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aLessonPageSendsAReaderWithoutSubscriptionToTheSubscriptionOffer() {
        val activity = open("http://127.0.0.1:9/le-lezioni-del-corriere/storia/")

        // The redirect must already be recorded once setup has finished.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CarouselAbbonatiActivity::class.java.name, next.component!!.className)
    }
}
