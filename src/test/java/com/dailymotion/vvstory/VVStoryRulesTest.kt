/*
 * Robolectric tests for SRT-to-WebVTT conversion, relative and ISO date strings, category labels,
 * and VVStoryEventDispatcher delivery. The dispatcher is a shared object, so each event test
 * removes the listeners it added before it ends. Deliveries are posted to the main looper, so they
 * only show up after the looper is idled.
 */
package com.dailymotion.vvstory

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dailymotion.vvstory.event.VVStoryEvent
import com.dailymotion.vvstory.event.VVStoryEventDispatcher
import com.dailymotion.vvstory.event.VVStoryEventListener
import com.dailymotion.vvstory.util.CategoryMapper
import com.dailymotion.vvstory.util.DateUtils
import com.dailymotion.vvstory.util.SrtToVtt
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Story view rules: subtitle conversion, dates, category labels and event delivery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VVStoryRulesTest {

    @Test
    fun srtBecomesVtt() = runBlocking {
        val srt = File.createTempFile("sub", ".srt").apply {
            // SRT input with comma-separated milliseconds and brace-style style tags.
            writeText("1\n00:00:01,000 --> 00:00:02,500\n{\\i1}Hello{\\i} {b}world{/b}\n")
        }
        // The expected output has a WEBVTT header, dots instead of commas, and {\i1}/{\i} and
        // {b}/{/b} turned into HTML tags.
        assertEquals(
            "WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500\n<i>Hello</i> <b>world</b>\n\n\n",
            SrtToVtt.convert(srt.toURI().toString()),
        )
        // A file that does not exist gives null.
        assertNull(SrtToVtt.convert(File(srt.parentFile, "missing.srt").toURI().toString()))
    }

    @Test
    fun datesAreRelativeThenCalendar() {
        // Epoch seconds, which is the unit getRelativeTimeString takes.
        val now = System.currentTimeMillis() / 1000
        assertEquals("30 seconds ago", DateUtils.getRelativeTimeString(now - 30))
        // 150 seconds is expected to read as 2 minutes, not 2.5.
        assertEquals("2 minutes ago", DateUtils.getRelativeTimeString(now - 150))
        assertEquals("2 hours ago", DateUtils.getRelativeTimeString(now - 7205))
        // Very old times fall back to a calendar date.
        assertEquals("01 Jan, 1970", DateUtils.getRelativeTimeString(0))
        // 86,401 seconds is one day plus one second, written in UTC with milliseconds.
        assertEquals("1970-01-02T00:00:01.000Z", DateUtils.getIsoString(86_401))
    }

    @Test
    fun categoriesMapToLabels() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("", CategoryMapper.getLabel(context, null))
        assertEquals(context.getString(R.string.vvs_category_music), CategoryMapper.getLabel(context, "MUSIC"))
        // A lowercase key still gets a capitalized label.
        assertEquals("Gaming", CategoryMapper.getLabel(context, "gaming"))
    }

    @Test
    fun eventsReachEachListenerOnceOnTheMainThread() {
        val received = mutableListOf<String>()
        val listener = VVStoryEventListener { received += it.videoId }
        VVStoryEventDispatcher.addListener(listener)
        // The same listener is added twice but must receive each event only once.
        VVStoryEventDispatcher.addListener(listener)
        VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart("v1"))
        // Nothing arrives until the main looper runs.
        assertEquals(emptyList<String>(), received)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("v1"), received)
        VVStoryEventDispatcher.removeListener(listener)
        VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart("v2"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("v1"), received)
    }

    @Test
    fun aListenerRemovingItselfDuringAnEventLeavesTheOthersServed() {
        val received = mutableListOf<String>()
        val oneShot = object : VVStoryEventListener {
            override fun onEvent(event: VVStoryEvent) {
                received += "once:" + event.videoId
                // Removes itself while an event is being delivered.
                VVStoryEventDispatcher.removeListener(this)
            }
        }
        val steady = VVStoryEventListener { received += "steady:" + it.videoId }
        VVStoryEventDispatcher.addListener(oneShot)
        VVStoryEventDispatcher.addListener(steady)
        VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart("v1"))
        VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart("v2"))
        shadowOf(Looper.getMainLooper()).idle()
        // oneShot sees only v1. steady sees both events, in order.
        assertEquals(listOf("once:v1", "steady:v1", "steady:v2"), received)
        VVStoryEventDispatcher.removeListener(steady)
    }
}
