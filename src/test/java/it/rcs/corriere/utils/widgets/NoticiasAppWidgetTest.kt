/*
 * Tests NoticiasAppWidget and its list service under CorriereApp while StandInServers runs. The
 * first test creates a widget through the shadow AppWidgetManager and builds the RemoteViews
 * factory that NoticiasWidgetService returns for that widget id. It polls until the factory has
 * items, then checks the count and the first title. The second test reads the PendingIntent
 * template kept as the list view's tag. It sends the template with a fill-in intent holding a link
 * and checks that CMSSingleDetailActivity starts with that link as arg_url_cms_item.
 */
package it.rcs.corriere.utils.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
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

/**
 * The home-screen widget as the launcher places it: the provider builds the widget, and the
 * list service's factory loads the news index from the stand-in server and shows its titles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class NoticiasAppWidgetTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun widgetListsTheIndexTitles() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // createWidget runs the provider for a fresh widget id with the given layout.
        val widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(NoticiasAppWidget::class.java, R.layout.noticias_app_widget)
        val intent = Intent(context, NoticiasWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // setupService creates the service; the intent handed to onGetViewFactory carries the
        // widget id.
        val factory = Robolectric.setupService(NoticiasWidgetService::class.java).onGetViewFactory(intent)
        // Follows the launcher's order: onCreate, then onDataSetChanged, before count and
        // getViewAt are read.
        factory.onCreate()
        factory.onDataSetChanged()
        // The load may finish off the main thread. The loop therefore both idles the main looper
        // and sleeps, for up to 20 seconds, until count is nonzero.
        val deadline = System.currentTimeMillis() + 20_000
        while (factory.count == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A timeout shows up here as a count of 0.
        assertEquals(2, factory.count)
        // apply inflates the RemoteViews into a real view under a throwaway parent, so its text
        // can be read.
        val row = factory.getViewAt(0).apply(context, FrameLayout(context))
        assertEquals("Nevicate attese in montagna", row.findViewById<TextView>(R.id.widget_app_text).text.toString())
    }

    @Test
    fun aTappedRowOpensItsArticle() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val widgetId = widgets.createWidget(NoticiasAppWidget::class.java, R.layout.noticias_app_widget)
        // The launcher fills the list's click template with the tapped row's fill-in intent.
        val template = widgets.getViewFor(widgetId).findViewById<ListView>(R.id.widget_list_view).tag as PendingIntent
        val link = "${servers.contentBaseUrl}/legacy/tlstart/w1.json"
        // send fills the template intent with the extras of the supplied intent, as a launcher
        // does for a tapped row.
        template.send(context, 0, Intent().putExtra(NoticiasAppWidget.EXTRA_ITEM, link))
        // Idling lets work posted by the template's receiver finish before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(CMSSingleDetailActivity::class.java.name, opened?.component?.className)
        assertEquals(link, opened.getStringExtra("arg_url_cms_item"))
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // Assigned before any test, so every factory built here reads the index from this
            // server.
            NoticiasRemoteViewsFactory.indexUrl = "${servers.contentBaseUrl}/legacy/tlstart/index.json"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
