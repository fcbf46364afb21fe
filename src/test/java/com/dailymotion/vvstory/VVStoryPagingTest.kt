/*
 * Tests for the story feature's paging, run under Robolectric against a local HttpServer that
 * serves JSON feed pages and records each page number it is asked for in pagesAsked. One test
 * calls the repository directly. The others drive a VVStoryView through its config and check how
 * many pages it requests and how many cards it shows. startServer runs before each test and
 * stopServer after it, so every test gets a fresh server and port. waitFor pumps the main looper
 * while polling for a result, and find walks the view tree to reach inner views.
 */
package com.dailymotion.vvstory

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dailymotion.vvstory.api.VVStoryRepository
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.VVStoryConfig
import com.dailymotion.vvstory.model.VVStoryPageResult
import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.ui.controls.ReelViewHolder
import com.dailymotion.vvstory.ui.fullscreen.FullPageView
import com.dailymotion.vvstory.ui.fullscreen.PlaylistReelView
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The story playlist: API pages mapped to videos, the story view asking for the next page at the reel's end, and
 * the reel's players released with the view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VVStoryPagingTest {

    /**
     * The server is recreated for each test, and url reads its port back, so requests always reach
     * this test's own server.
     */
    private lateinit var server: HttpServer
    /**
     * The server's handler threads append to this list while the test thread reads it, so it needs
     * a list that is safe for concurrent use.
     */
    private val pagesAsked = CopyOnWriteArrayList<Int>()

    /**
     * Builds one feed item as JSON. A null id is written as JSON null, so item(null, false) yields
     * "id":null and the title "Tnull". thumbnail_url is always null.
     */
    private fun item(id: String?, hideTitle: Boolean) =
        """{"id":${id?.let { "\"$it\"" }},"title":{"value":"T$id","hide_in_carousel":$hideTitle},""" +
            """"signature":{"value":"S$id","hide_in_carousel":false},"url":"u$id","thumbnail_url":null,"content_url":"c$id"}"""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val page = exchange.requestURI.query.substringAfter("page=").toInt()
            pagesAsked += page
            // Page 1 has three items, the middle one without an id, and hasMore true. Any other
            // page has one item, "c<page>", and hasMore false, so paging ends after page 2.
            val body = when (page) {
                1 -> """{"items":[${item("a", true)},${item(null, false)},${item("b", false)}],"hasMore":true}"""
                else -> """{"items":[${item("c$page", false)}],"hasMore":false}"""
            }.toByteArray()
            // The Content-Length is the exact byte count of the body, and use closes the stream so
            // the exchange completes.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(page: Int) = "http://127.0.0.1:${server.address.port}/feed?page=$page"

    /**
     * This is the mapping step handed to the repository and the config. It turns a raw response
     * into a VVStoryPageResult.
     */
    private fun map(json: String) = Gson().fromJson(json, VVStoryPageResult::class.java)

    @Test
    fun pageItemsWithoutIdAreDroppedAndFlagsInverted() = runBlocking {
        // Page 1 through the test server. The id-less item is expected to be dropped and hasMore
        // carried over.
        val (videos, hasMore) = VVStoryRepository().fetchCustom(1, ::url, ::map)
        assertTrue(hasMore)
        assertEquals(listOf("a", "b"), videos.map { it.id })
        val first = videos[0]
        assertEquals("Ta", first.title)
        assertEquals("Sa", first.ownerScreenname)
        // A null thumbnail_url is expected to come back as an empty string.
        assertEquals("", first.thumbnailUrl)
        assertEquals("ca", first.contentUrl)
        // hide_in_carousel true on the title gives shouldShowTitle false, so the flag is inverted.
        assertFalse(first.shouldShowTitle)
        assertTrue(first.shouldShowSignature)
    }

    @Test
    fun reelEndLoadsTheNextPageOnce() {
        val view = VVStoryView(ApplicationProvider.getApplicationContext())
        view.setConfig(VVStoryConfig(playerType = PlayerType.HLS, apiUrl = ::url, mappingApiResponse = ::map))
        // Waits until page 1 has loaded and the view has built its FullPageView.
        val fullPage = waitFor { view.find(FullPageView::class.java) }
        val cards = view.find(RecyclerView::class.java)!!
        // Two cards: page 1's three items minus the one without an id.
        assertEquals(2, cards.adapter!!.itemCount)

        // Two reel-end calls in a row must still produce a single page-2 request.
        fullPage.onReachEnd!!.invoke(0)
        fullPage.onReachEnd!!.invoke(0)
        // Two cards from page 1 plus one item from page 2 makes 3.
        waitFor { cards.adapter!!.itemCount.takeIf { it == 3 } }
        assertEquals(listOf(1, 2), pagesAsked)

        // The last page said there is no more: the reel's end asks for nothing.
        fullPage.onReachEnd!!.invoke(0)
        // Runs any posted work so that a stray request would already show in pagesAsked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2), pagesAsked)
        view.destroy()
    }

    @Test
    fun aNewConfigIgnoresThePageStillLoadingForTheOldOne() {
        // The old config's second page is served by a server that answers only when released.
        val release = CountDownLatch(1)
        // Counted down only after the stale response is written, so the test knows it has arrived
        // before checking the result.
        val answered = CountDownLatch(1)
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        slow.createContext("/") { exchange ->
            release.await(10, TimeUnit.SECONDS)
            val body = """{"items":[${item("old", false)}],"hasMore":true}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
            answered.countDown()
        }
        slow.start()
        try {
            val slowUrl = "http://127.0.0.1:${slow.address.port}/feed?page=2"
            val view = VVStoryView(ApplicationProvider.getApplicationContext())
            // Page 1 comes from the normal server. Every later page comes from the slow one.
            view.setConfig(VVStoryConfig(playerType = PlayerType.HLS, apiUrl = { if (it == 1) url(1) else slowUrl }, mappingApiResponse = ::map))
            val oldPage = waitFor { view.find(FullPageView::class.java) }
            // Starts the old config's page-2 request, which blocks on the slow server.
            oldPage.onReachEnd!!.invoke(0)

            view.setConfig(VVStoryConfig(playerType = PlayerType.HLS, apiUrl = ::url, mappingApiResponse = ::map))
            // Waits for the FullPageView built for the new config, which is a different instance.
            val newPage = waitFor { view.find(FullPageView::class.java)?.takeIf { it !== oldPage } }
            // Released only once the new config is in place, so the old page arrives late.
            release.countDown()
            answered.await(10, TimeUnit.SECONDS)
            // About half a second of idling, which gives the stale result time to reach the main
            // thread if it were going to be applied.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }

            // The new playlist asks for its own second page.
            newPage.onReachEnd!!.invoke(0)
            val cards = view.find(RecyclerView::class.java)!!
            waitFor { cards.adapter!!.itemCount.takeIf { it == 3 } }
            // Page 1 for the old config, page 1 for the new one, then page 2 for the new one. The
            // slow server's request is not recorded here. A count of 3 means the "old" item was
            // not added.
            assertEquals(listOf(1, 1, 2), pagesAsked)
            view.destroy()
        } finally {
            slow.stop(0)
        }
    }

    @Test
    fun destroyingTheStoryViewReleasesThePlayerOfEverySlideOfAShortReel() {
        // Three videos played as the app plays them (HLS, smart load), opened at the second as its link does:
        // the reel binds slides 0 to 3, and slides 0 and 3 hold the same video.
        val videos = listOf("v1", "v2", "v3").map {
            Video(it, "T$it", "", null, 0, 0, emptyList(), null, null, null, "http://127.0.0.1:9/$it.m3u8")
        }
        // A set-up activity gives the view a window to attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VVStoryView(activity)
        activity.setContentView(view)
        view.setConfig(VVStoryConfig(smartLoad = true, playerType = PlayerType.HLS, data = videos))
        waitFor { view.find(FullPageView::class.java) }
        view.open(0, 1)
        val slides = waitFor {
            // ViewPager2's first child is its internal RecyclerView, which holds the bound slides.
            val pager = view.find(PlaylistReelView::class.java)?.find(ViewPager2::class.java) ?: return@waitFor null
            val list = pager.getChildAt(0) as RecyclerView
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ReelViewHolder }
                .takeIf { pager.currentItem == 1 && it.size == 4 }
        }
        // Reads the private vvStoryPlayer field of each holder through reflection.
        val player = ReelViewHolder::class.java.getDeclaredField("vvStoryPlayer").apply { isAccessible = true }
        // At least one slide holds a player before destroy.
        assertNotEquals(emptyList<Any>(), slides.mapNotNull { player.get(it) })

        view.destroy()
        // After destroy, no slide keeps a player.
        assertEquals(emptyList<Any>(), slides.mapNotNull { player.get(it) })
    }

    /**
     * Tries up to 200 times with a 25 ms sleep, about 5 seconds. It idles the main looper each
     * time so posted work runs, and returns the first non-null value.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match it finds.
     */
    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }
}
