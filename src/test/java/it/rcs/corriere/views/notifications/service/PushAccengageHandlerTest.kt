/*
 * Calls the push receiver's onReceive directly with an intent carrying a system id, a relative
 * article path and a section, then checks the activity it starts. The started intent must target
 * CMSSingleDetailActivity with the path made absolute, an origin built from the system id, and the
 * section passed through.
 */
package it.rcs.corriere.views.notifications.service

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older push receiver: an article push opens the article on its full address. */
@RunWith(RobolectricTestRunner::class)
class PushAccengageHandlerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun articlePushOpensTheArticleDetail() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val push = Intent(app, PushAccengageHandler::class.java)
            .putExtra("a4ssysid", "4711")
            .putExtra("url", "/economia/26_dicembre_16/tassi.shtml")
            .putExtra("temi", "economia")
        // onReceive is called on a new receiver instance; no broadcast is sent.
        PushAccengageHandler().onReceive(app, push)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(CMSSingleDetailActivity::class.java.name, next.component?.className)
        // The relative "url" extra is joined to the site's base, so the detail screen receives a
        // full address.
        assertEquals("https://www.newsportal.example/economia/26_dicembre_16/tassi.shtml", next.getStringExtra("arg_url_cms_item"))
        // The origin is "notificaciones/" followed by the a4ssysid value, here 4711.
        assertEquals("notificaciones/4711", next.getStringExtra("arg_from"))
        // The "temi" extra is passed on unchanged as key_push_sections.
        assertEquals("economia", next.getStringExtra("key_push_sections"))
    }
}
