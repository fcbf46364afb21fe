/*
 * Tests the home-page feed view model from the Koin graph by sending it Initialize events with
 * feed paths under the content server, then checking the resulting state and the effect a tap
 * produces. The first test checks which cards load, in what order, and where a click navigates.
 * The second checks that a feed path the server does not hold yields HardError.Generic.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home-page feed, through the app's Koin graph, against the content stand-in's feed. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedViewModelTest : AppGraphTest() {

    @Test
    fun theHomeFeedShowsTheServersCardsAndATapOpensTheArticleWithTheFeedsArticlesAsContext() {
        val vm: HomeFeedViewModel = koinGet()
        vm.onEvent(HomeFeedEvent.Initialize("${servers.contentBaseUrl}/feeds/hp.json"))
        val loaded = vm.state.await { it.entries.isNotEmpty() }
        // The expected list mixes article ids with header, promo and box cards, so this pins both
        // which cards the feed yields and their order.
        assertEquals(listOf("hp-top", "a-1001", "hp-promo", "hp-box-1", "a-1002", "a-1003"), loaded.entries.map { it.id })
        assertNull(loaded.hardError)

        // The article opens natively, and the feed's articles come along to swipe through.
        val leaves = listOf("cronaca/a-1001", "politica/a-1002", "economia/a-1003").map { "${servers.contentBaseUrl}/v2/news/${it}_json.json" }
        // Only the three article cards become leaf URLs in the swipe list; hp-top, hp-promo and
        // hp-box-1 are left out even though they sit between the articles.
        vm.onEvent(HomeFeedEvent.OnEntryClicked("a-1001"))
        assertEquals(HomeFeedEffect.NavigateFromFeed(ArticleNavigationTarget.Native(leaves[0]), leaves), vm.effect.next())
    }

    @Test
    fun aFeedTheServerDoesNotHoldEndsInAGenericError() {
        val vm: HomeFeedViewModel = koinGet()
        vm.onEvent(HomeFeedEvent.Initialize("${servers.contentBaseUrl}/feeds/missing.json"))
        assertEquals(HardError.Generic, vm.state.await { it.hardError != null }.hardError)
    }
}
