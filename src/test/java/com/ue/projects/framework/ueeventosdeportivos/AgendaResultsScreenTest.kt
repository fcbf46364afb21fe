/*
 * Runs the sports results fragment against a local HTTP server that serves a tournament list and a
 * day's events. The data connection stub fetches each URL synchronously, and AsyncTasks are forced
 * to run inline. As a result, both requests, their parsing and the list update complete while the
 * fragment is added and the main looper is idled. The checks cover the order and the exact URLs of
 * the requests and the texts drawn in the laid-out match list.
 */
package com.ue.projects.framework.ueeventosdeportivos

import android.app.Application
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.ue.projects.framework.ueeventosdeportivos.fragments.agenda.UEResultadosAgendaFragment
import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.ConnectionDataInterface
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.net.InetSocketAddress
import java.net.URL
import java.util.Calendar

/** The sports results screen: it loads its tournaments and the day's events from the sports server and lists the matches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AgendaResultsScreenTest {

    /**
     * Port 0 lets the system pick a free loopback port, which is read back later through
     * server.address; a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    /**
     * Registers a handler that answers every request under path with status 200 and the fixed
     * body; the length sent is the byte count, and closing the body stream ends the exchange.
     */
    private fun serve(path: String, body: String) = server.createContext(path) { exchange ->
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * Builds one football event JSON in tournament 0101, the id the served tournament list
     * returns, with team ids prefixed h and a and a 2-1 score.
     */
    private fun match(id: String, home: String, away: String) = """{"id":"$id","sport":{"id":"01","name":"Futbol"},
        "tournament":{"id":"0101","name":"Liga"},"startDate":"2026-12-17T18:00:00.000Z",
        "sportEvent":{"id":"$id","status":{"id":1,"name":"En juego"},
          "competitors":{"homeTeam":{"id":"h$id","commonName":"$home"},"awayTeam":{"id":"a$id","commonName":"$away"}}},
        "score":{"homeTeam":{"totalScore":"2"},"awayTeam":{"totalScore":"1"}}}"""

    @Test
    fun loadsTournamentsThenEventsAndListsTheMatches() {
        serve("/tournaments", """{"status":"success","data":[{"id":"0101","name":"Liga","sport":{"id":"01","name":"Futbol"}}]}""")
        // The query string is not part of the context path, so the "/events" handler also answers
        // "/events?site=...".
        serve("/events", """{"status":"success","data":[${match("e1", "Alfa", "Beta")},${match("e2", "Gamma", "Delta")}]}""")
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val requested = mutableListOf<String>()
        // The fragment fills the events URL template's placeholders: the assert below shows {site}
        // becoming site1, {eventsIds} the tournament id 0101 and {idPreset} the p1 passed to
        // newInstance.
        UEDeportivosManager.instance.initManager("site1", "$base/events?site={site}&ids={eventsIds}&preset={idPreset}", "$base/count")
        UEDeportivosManager.instance.addAnalyticsInterface(object : AnalyticsListener {
            override fun trackAction(action: String?, params: HashMap<String, Any>?) {}
            override fun trackFabricEvent(event: String?, key: String?, value: String?) {}
            override fun createCommonTrackParams(context: android.content.Context?): HashMap<String, Any> = HashMap()
        })
        UEDeportivosManager.instance.addConnectionDataInterface(object : ConnectionDataInterface {
            override fun getStringRequest(url: String, useCache: Boolean, listener: RequestListener) {
                requested += url
                listener.onSuccess(URL(url).readText())
            }
            override fun loadImage(url: String?, imageView: ImageView?, listener: ResultListener?) {}
        })
        // AsyncTasks run inline on the calling thread instead of on a background executor; the
        // reset at the end restores the default.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        controller.setup()
        val fragment = UEResultadosAgendaFragment.newInstance(Calendar.getInstance(), "p1", null, "$base/tournaments", true)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs whatever the loading posted back to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The events request comes second and carries the id read from the tournaments reply.
        assertEquals(listOf("$base/tournaments", "$base/events?site=site1&ids=0101&preset=p1"), requested)
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.eventos_list)
        // Measuring and laying out the RecyclerView by hand makes it create its item views, so
        // their texts can be collected.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Liga", "Alfa", "Beta", "Gamma", "Delta")))
        assertTrue(fragment.view!!.findViewById<android.view.View>(R.id.eventos_list).visibility == android.view.View.VISIBLE)
        ShadowPausedAsyncTask.reset()
    }
}
