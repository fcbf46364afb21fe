/*
 * Robolectric tests for the sectioned list adapters. They check how ad slots are mixed into the
 * data rows at their configured positions, how a header row goes before each new section, and how
 * WrapperRecyclerAdapter moves change notifications past its header views. The adapters are
 * anonymous subclasses whose view hooks return null or do nothing, so only the position mapping is
 * exercised.
 */
package com.ue.projects.framework.uecollections

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadArrayAdapter
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Collection building of the older lists: ad slots mixed in at their positions, a header before each new section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CollectionBuildingTest {

    /**
     * items are the data rows, ads are the slot values handed out in order, and positions are
     * where those slots go.
     */
    private fun adapter(items: List<String>, ads: List<Int>, vararg positions: Int) =
        object : SectionablePublicidadRecyclerAdapter<String, Int>(
            RuntimeEnvironment.getApplication(), items, ads, String::class.java, Int::class.javaObjectType, *positions.toTypedArray()
        ) {
            // Two rows share a section when their first characters match, so "A1" and "A2" go
            // together and "B1" starts a new one.
            override fun isTheSameSection(lastSection: String?, newSection: String?) = lastSection?.first() == newSection?.first()
            override fun getHuecoView(position: Int, hueco: Int?, parentView: ViewGroup?): View? = null
            override fun onCreateViewHolderSection(parent: ViewGroup?): RecyclerView.ViewHolder? = null
            override fun onBindViewHolderSection(holder: RecyclerView.ViewHolder?, position: Int, `object`: String?) = Unit
            override fun onCreateViewHolderItem(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? = null
            override fun onBindViewHolderItem(holder: RecyclerView.ViewHolder?, position: Int, `object`: String?) = Unit
            override fun startLoadHueco(view: View?, hueco: Int?) = Unit
            override fun pauseHueco(view: View?) = Unit
            override fun resumeHueco(view: View?) = Unit
            override fun hasToRefresh(hueco: Int?) = false
            override fun isHuecoLoaded(view: View?, hueco: Int?) = false
            override fun reloadHueco(container: ViewGroup?, hueco: Int?) = Unit
        }

    /**
     * The older ListView adapter. Its positions are ad slots as well, but it has no list of ad
     * values.
     */
    @Suppress("DEPRECATION")
    private fun listAdapter(items: List<String>, vararg positions: Int) =
        object : SectionablePublicidadArrayAdapter<String>(
            RuntimeEnvironment.getApplication(), 0, items.toMutableList(), *positions.toTypedArray()
        ) {
            override fun isTheSameSection(a: String?, b: String?) = a?.first() == b?.first()
            override fun getSectionView(position: Int, section: String?, convertView: View?, parent: ViewGroup?): View? = null
            override fun getHuecoView(position: Int, parent: ViewGroup?): View? = null
            override fun pauseHueco(view: View?) = Unit
            override fun resumeHueco(view: View?) = Unit
            override fun getCustomItemView(positionInList: Int, positionInArray: Int, item: String?, convertView: View?, parent: ViewGroup?): View? = null
        }

    @Test
    fun anAdSlotOfTheOlderListHasNoItem() {
        val list = listAdapter(listOf("A1", "A2"), 0)
        // One ad slot at 0 plus two items gives 3 rows.
        assertEquals(3, list.count)
        assertEquals(listOf(null, "A1", "A2"), (0..2).map { list.getItem(it) })
        // An empty list with an ad slot at 0 still returns null for position 0.
        assertNull(listAdapter(emptyList(), 0).getItem(0))
    }

    @Test
    fun adsSitAtTheirPositionsAndDoNotSplitSections() {
        // The expected rows are header A, A1, ad 100, A2, header B, B1. The ad comes after the
        // first item and does not start a new section.
        val list = adapter(listOf("A1", "A2", "B1"), listOf(100), 1)
        assertEquals(6, list.itemCount)
        assertTrue(list.isSection(0) && list.isSection(4))
        assertEquals(listOf("A1", null, "A2", null, "B1"), listOf(1, 2, 3, 4, 5).map { list.getItem(it) })
        assertTrue(list.isHueco(2))
        assertEquals(100, list.getHueco(2))
    }

    @Test
    fun adPositionsOutsideTheListAreDropped() {
        // Position 10 lies past the list, so it is dropped along with the ad value 8. The rows are
        // ad 7, header, A1, A2.
        val list = adapter(listOf("A1", "A2"), listOf(7, 8), 0, 10)
        assertEquals(4, list.itemCount)
        assertEquals(listOf(7, null, "A1", "A2"), (0..3).map { list.getHueco(it) ?: list.getItem(it) })
        assertFalse(list.isHueco(3))
        // A position past the last row has no slot.
        assertNull(list.getHueco(4))
    }

    @Test
    fun anAdSlotWithoutAViewBindsAsAnEmptyRow() {
        val list = adapter(listOf("A1", "A2"), listOf(100), 1)
        // Row 2 is the ad row: header, A1, ad, A2.
        val holder = list.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), list.getItemViewType(2))
        list.onBindViewHolder(holder, 2)
        // getHuecoView returns null, so the row is left as an empty container.
        assertEquals(0, (holder.itemView as ViewGroup).childCount)
    }

    @Test
    fun aRowChangedBelowAHeaderIsReportedAtItsPlaceInTheWrappedList() {
        // With no ads the rows are header, A1, A2, so A2 sits at 2.
        val items = adapter(listOf("A1", "A2"), emptyList())
        // One header view in the wrapper shifts every row down by one.
        val wrapper = WrapperRecyclerAdapter(arrayListOf(View(RuntimeEnvironment.getApplication())), null, items)
        val changed = mutableListOf<Int>()
        wrapper.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                changed += positionStart
            }
        })
        items.notifyItem("A2")
        // A2 at 2 is reported at 3 once the wrapper's header is counted.
        assertEquals(listOf(3), changed)
        // Subtracting headersCount turns a wrapper position back into the inner adapter's
        // position.
        assertEquals("A2", items.getItem(3 - wrapper.headersCount))
    }
}
