package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reading an article (R1) and its paywall rule (R2), through the ViewModel the app's Koin graph
 * builds, against the article leaves of the content stand-in. The billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailViewModelTest : AppGraphTest() {

    private fun open(id: String): ArticleDetailState {
        val vm: ArticleDetailViewModel = koinGet()
        vm.onEvent(ArticleDetailEvent.Initialize(leafUrl(id)))
        return vm.state.await { !it.isLoading && (it.articleLeaf != null || it.error != null) }
    }

    /** The leaf URL the feeds give for an article of the economy section. */
    private fun leafUrl(id: String) = "${servers.contentBaseUrl}/v2/news/economia/${id}_json.json"

    @Test
    fun aFreeArticleOpensWithItsBlocksAndAPaidOneStaysLockedForAnUnpaidUser() {
        val free = open("a-1003")
        assertEquals("Le piccole imprese tornano ad assumere", free.articleLeaf?.title)
        assertTrue(free.articleLeaf!!.blocks.isNotEmpty())
        assertEquals(ArticleAccessDecision.Open, free.accessDecision)
        assertFalse(free.wallVisible)

        val paid = open("a-1005")
        assertEquals(PriceType.PREMIUM, paid.articleLeaf?.priceType)
        assertEquals(ArticleAccessDecision.CheckPianoWithTag("premium"), paid.accessDecision)
        assertFalse(paid.isSubscriber)
        assertTrue(paid.wallVisible)
    }

    @Test
    fun anArticleTheServerDoesNotHoldEndsInAnError() {
        val missing = open("a-9999")
        assertNotNull(missing.error)
        assertEquals(null, missing.articleLeaf)
    }
}
