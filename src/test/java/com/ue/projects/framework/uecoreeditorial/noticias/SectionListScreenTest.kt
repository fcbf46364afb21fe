/*
 * Exercises two parts of the news section screen under Robolectric. The first adds a list fragment
 * whose data connection is a stub that answers synchronously, so one commitNow drives the request,
 * the parse and the stored item list. The second flings an observable list view with hand-made
 * touch events and lets the main looper run until the fling stops.
 */
package com.ue.projects.framework.uecoreeditorial.noticias

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import com.ue.projects.framework.uecoreeditorial.views.ListViewObservable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The framework's section list screen: it asks for its list URL and shows the parsed news items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SectionListScreenTest {

    @Test
    fun loadsItsListUrlAndShowsTheItems() {
        val requested = mutableListOf<String>()
        // The stub records each URL and answers inline with two news items, so the fragment gets
        // its data during its own startup.
        UECoreManager.instance.addConnectionDataInterface(object : ConnectionDataInterface {
            override fun getStringRequest(url: String, useCache: Boolean, listener: ConnectionsInterface) {
                requested += url
                listener.onSuccess("""{"items":[{"id":"1","type":"noticia","titulo":"A"},{"id":"2","type":"noticia","titulo":"B"}]}""")
            }
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        controller.setup()
        val fragment = UECMSListFragment.newInstance("home", "https://news.example/home.json", "Home", true)
        // commitNow runs the fragment's lifecycle at once, so the single request and its parse are
        // done before the asserts.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(listOf("https://news.example/home.json"), requested)
        // Items keep their feed order: ids 1 then 2.
        assertEquals(listOf("1", "2"), fragment.cmsList.cmsList.map { it.id })
    }

    @Test
    fun aFlungListReportsTheScrollEndOnlyOnceItStops() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val list = ListViewObservable(activity)
        // Five hundred rows leave room for a fling to travel well past the first screen.
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, (1..500).map { "Row $it" })
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Idling lets the pending layout run, so the list has rows and a first visible position.
        shadowOf(Looper.getMainLooper()).idle()
        val endedAt = mutableListOf<Int>()
        list.setOnListViewObservableEventListener(object : ListViewObservable.OnListViewObservableEventListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) = Unit
            override fun onScrollEnd() {
                // Records where the list stands each time it reports the end of a scroll.
                endedAt += list.firstVisiblePosition
            }
        })

        // A quick upward swipe, released while moving: the list flings on.
        val start = SystemClock.uptimeMillis()
        // Events are 10 ms apart and y drops 70 px a step, from 400 at step 0 to 50 at step 5, so
        // the finger moves 350 px upward in 50 ms, quick enough to start a fling.
        fun touch(action: Int, step: Int) =
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, 100f, 400f - step * 70f, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..5) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 5)
        val released = list.firstVisiblePosition
        // Ten seconds of looper time let the fling run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertTrue(list.firstVisiblePosition > released)
        // There is exactly one end report, at the resting position, so lifting the finger
        // mid-fling did not count as the end.
        assertEquals(listOf(list.firstVisiblePosition), endedAt)
    }
}
