package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.feature.AppGraphTest
import it.rcs.corriere.shell.SectionTarget
import it.rcs.corriere.shell.SectionUrlResolver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A native section feed and its pagination, against the content stand-in's feeds. */
@RunWith(RobolectricTestRunner::class)
class SectionFeedViewModelTest : AppGraphTest() {

    @Test
    fun aSectionFeedLoadsItsFirstPageThenTheNextOnlyWhileShownAndStopsAtTheLast() {
        val vm: SectionFeedViewModel = koinGet()
        // The front-page feed holds eight items in pages of six.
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
        assertEquals(listOf("hp-top", "a-1001", "hp-promo", "hp-box-1", "a-1002", "a-1003", "hp-more", "a-1004"), second.entries.map { it.id })

        vm.onEvent(SectionFeedEvent.OnLoadNextPage)
        assertEquals(false, vm.state.value.isLoadingNextPage)
        assertEquals(2, vm.state.value.currentPage)
    }

    @Test
    fun seeAllOnTheHomeFeedsHeaderOpensTheHomeSection() {
        bootstrap()
        val vm: SectionFeedViewModel = koinGet()
        // The home tab's first section, as the structure gives it.
        vm.onEvent(SectionFeedEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json", "home", "Prima pagina"))
        val shown = vm.state.await { it.entries.isNotEmpty() && !it.isInitialLoading }
        assertTrue(shown.showsSectionMenuHeader)
        // "See all" hands the shell the header's section id, which the shell opens as its target.
        val target = runBlocking { koinGet<SectionUrlResolver>().resolve(shown.sectionId!!) } as SectionTarget.Native
        assertEquals("${servers.contentBaseUrl}/feeds/hp.json" to "home", target.url to target.sectionId)
    }
}
