package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A native section feed (H3) and its pagination, against the content stand-in's feeds. */
@RunWith(RobolectricTestRunner::class)
class SectionFeedViewModelTest : AppGraphTest() {

    @Test
    fun aSectionFeedLoadsItsFirstPageThenTheNextOnlyWhileShownAndStopsAtTheLast() {
        val vm: SectionFeedViewModel = koinGet()
        // The front-page feed holds seven items in pages of four.
        vm.onEvent(SectionFeedEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json", "hp", "Prima pagina"))
        val first = vm.state.await { it.entries.isNotEmpty() && !it.isInitialLoading }
        assertEquals(1 to 2, first.currentPage to first.lastPage)
        assertTrue(first.showsSectionMenuHeader)

        // A section that is not the shown tab loads no further page.
        vm.onEvent(SectionFeedEvent.OnLoadNextPage)
        assertEquals(false, vm.state.value.isLoadingNextPage)
        vm.onEvent(SectionFeedEvent.OnActiveChanged(true))
        vm.onEvent(SectionFeedEvent.OnLoadNextPage)
        val second = vm.state.await { it.currentPage == 2 && !it.isLoadingNextPage }
        assertEquals(listOf("hp-top", "a-1001", "hp-box-1", "a-1002", "a-1003", "hp-more", "a-1004"), second.entries.map { it.id })

        vm.onEvent(SectionFeedEvent.OnLoadNextPage)
        assertEquals(false, vm.state.value.isLoadingNextPage)
        assertEquals(2, vm.state.value.currentPage)
    }
}
