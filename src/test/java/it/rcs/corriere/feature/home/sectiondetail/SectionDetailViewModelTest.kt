/*
 * Initializes the section detail view model with the front-page feed and a home tab label, and
 * waits until both the entries and the menu have loaded. It then switches sub-tabs by index. It
 * checks that an index outside the menu leaves the selection unchanged, and that a valid index
 * loads that tab's own feed URL and entries.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Section detail: the section list with its menu sub-tabs, against the content stand-in. */
@RunWith(RobolectricTestRunner::class)
class SectionDetailViewModelTest : AppGraphTest() {

    @Test
    fun aMenuTabLoadsItsOwnFeedAndOutOfRangeTabsAreIgnored() {
        val vm: SectionDetailViewModel = koinGet()
        vm.onEvent(
            SectionDetailEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json", "hp", "Prima pagina", homeTabLabel = "Home"),
        )
        val landing = vm.state.await { it.entries.isNotEmpty() && it.menu.isNotEmpty() }
        assertEquals(listOf("hp", "politica", "economia"), landing.menu.map { it.id })

        // The menu holds three tabs, so index 9 is out of range; the state read right after must
        // still carry the landing index.
        vm.onEvent(SectionDetailEvent.SelectMenuTab(9))
        assertEquals(landing.selectedMenuIndex, vm.state.value.selectedMenuIndex)

        val politica = landing.menu.indexOfFirst { it.id == "politica" }
        vm.onEvent(SectionDetailEvent.SelectMenuTab(politica))
        val tab = vm.state.await { it.currentUrl!!.endsWith("/feeds/politica.json") && it.entries.isNotEmpty() }
        // A video card and a vertical-video carousel follow the articles.
        assertEquals(listOf("politica-top", "a-1002", "a-1004", "v-601", "politica-vertical"), tab.entries.map { it.id })
        assertEquals(politica, tab.selectedMenuIndex)
    }
}
