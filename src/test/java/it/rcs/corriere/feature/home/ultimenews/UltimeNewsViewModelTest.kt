/*
 * Tests the latest-news view model. Initialize takes a feed URL and a list of category specs, and
 * later events select a category or refresh the feed. The tests check that the first category is
 * selected on load and that an id missing from the specs is ignored. They also check that a
 * refresh sent before the first load finishes still clears the initial-loading flag, and that a
 * null URL marks the feed as missing, with no entries and no refresh.
 */
package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter
import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Latest news: the feed with its category chips, against the content stand-in. */
@RunWith(RobolectricTestRunner::class)
class UltimeNewsViewModelTest : AppGraphTest() {

    /**
     * Two specs, with "all" first; the tests expect "all" to be selected after Initialize, both
     * with a URL and without one.
     */
    private val categories = listOf(
        UltimeNewsCategorySpec("all", "Tutte", UltimeNewsFilter.None),
        UltimeNewsCategorySpec("live", "In diretta", UltimeNewsFilter.IsLive),
    )

    @Test
    fun latestNewsLoadAndOnlyKnownCategoriesCanBeSelected() {
        val vm: UltimeNewsViewModel = koinGet()
        vm.onEvent(UltimeNewsEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json", categories))
        val loaded = vm.state.await { it.entries.isNotEmpty() }
        assertNull(loaded.hardError)
        assertEquals("all", loaded.selectedCategoryId)

        // "sport" is not among the specs, so the selection stays on "all"; "live" is, so the next
        // event takes it.
        vm.onEvent(UltimeNewsEvent.SelectCategory("sport"))
        assertEquals("all", vm.state.value.selectedCategoryId)
        vm.onEvent(UltimeNewsEvent.SelectCategory("live"))
        assertEquals("live", vm.state.value.selectedCategoryId)
    }

    @Test
    fun aPullToRefreshDuringTheFirstLoadEndsTheFirstLoad() {
        val vm: UltimeNewsViewModel = koinGet()
        vm.onEvent(UltimeNewsEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json", categories))
        vm.onEvent(UltimeNewsEvent.OnRefresh)
        val refreshed = vm.state.await { it.entries.isNotEmpty() && !it.isRefreshing }
        assertFalse(refreshed.isInitialLoading)
    }

    @Test
    fun withoutAFeedUrlTheScreenIsDegradedAndRefreshDoesNothing() {
        val vm: UltimeNewsViewModel = koinGet()
        vm.onEvent(UltimeNewsEvent.Initialize(null, categories))
        vm.onEvent(UltimeNewsEvent.OnRefresh)
        val state = vm.state.await { it.feedUrlMissing }
        assertEquals("all", state.selectedCategoryId)
        assertEquals(false, state.isRefreshing)
        assertTrue(state.entries.isEmpty())
    }
}
