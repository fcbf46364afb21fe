/*
 * Drives ArticleDetailViewModel, taken from the app's Koin graph, with Initialize events for
 * article leaf URLs on the content server. It then waits on the ViewModel's state for the load,
 * the paywall decision, the reading progress and the recommendations. State is a StateFlow and
 * navigation comes as an effect flow, both read through the base class helpers that pump the main
 * looper. Shared holders from the same graph (auth, subscriptions, last page view) are set or read
 * around the ViewModel to check how it reacts to a new subscription and what it records.
 */
package it.rcs.corriere.feature.articledetail

import androidx.lifecycle.ViewModelStore
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.config.ServicePaths
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItem
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemWithProducts
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import it.rcs.corriere.feature.AppGraphTest
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Reading an article, its recommendations box and its paywall rule, through the
 * ViewModel the app's Koin graph builds, against the article leaves of the content stand-in. The
 * billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailViewModelTest : AppGraphTest() {

    /**
     * Waits for the first settled state, not loading and holding either an article or an error, so
     * one helper serves both found and missing ids.
     */
    private fun open(id: String): ArticleDetailState {
        val vm: ArticleDetailViewModel = koinGet()
        vm.onEvent(ArticleDetailEvent.Initialize(leafUrl(id)))
        return vm.state.await { !it.isLoading && (it.articleLeaf != null || it.error != null) }
    }

    /** The leaf URL the feeds give for an article of the economy section. */
    private fun leafUrl(id: String) = "${servers.contentBaseUrl}/v2/news/economia/${id}_json.json"

    @Test
    fun aFreeArticleOpensWithItsBlocksAndAPaidOneStaysLockedForAnUnpaidUser() {
        // a-1003 is free: its blocks are present, the decision is Open and no wall is shown.
        val free = open("a-1003")
        assertEquals("Le piccole imprese tornano ad assumere", free.articleLeaf?.title)
        assertTrue(free.articleLeaf!!.blocks.isNotEmpty())
        assertEquals(ArticleAccessDecision.Open, free.accessDecision)
        assertFalse(free.wallVisible)

        // a-1005 is PREMIUM, so the decision is a Piano check tagged premium; with billing
        // answering unpaid, isSubscriber stays false and the wall shows.
        val paid = open("a-1005")
        assertEquals(PriceType.PREMIUM, paid.articleLeaf?.priceType)
        assertEquals(ArticleAccessDecision.CheckPianoWithTag("premium"), paid.accessDecision)
        assertFalse(paid.isSubscriber)
        assertTrue(paid.wallVisible)
    }

    @Test
    fun aPaidArticleOnScreenIsCountedAsViewedOnceTheReaderSubscribes() {
        val vm: ArticleDetailViewModel = koinGet()
        vm.onEvent(ArticleDetailEvent.Initialize(leafUrl("a-1005")))
        vm.state.await { !it.isLoading && it.articleLeaf != null }
        // The page goes visible while the decision is still the Piano check.
        vm.onEvent(ArticleDetailEvent.PageVisibilityChanged(true))
        // The subscription lands while the paywall prompt has not answered yet.
        koinGet<LastSubscriptionsHolder>().update(
            Subscriptions(
                listOf(SubscriptionItemWithProducts(SubscriptionItem(pid = "FR", canAccess = true), emptyList())),
                InAppConfig("https://inapp.example", "", services = ServicePaths("", "", "", "", "", "", "", "", "", "", "", "", "", "", "")),
            ),
        )
        // The holder update alone moves the decision to Open; a single canAccess item is enough,
        // whatever the InAppConfig paths hold.
        vm.state.await { it.accessDecision == ArticleAccessDecision.Open }
        // The page view recorded afterwards is this article's, in section economia.
        assertEquals("economia", koinGet<LastPageViewHolder>().latest()?.section)
    }

    @Test
    fun anArticleReadHalfwayAndClosedAtOnceShowsInContinueReadingWithThatProgress() {
        // Signs a user in through the shared AuthStateHolder before the article opens, so the
        // progress is read back under this session.
        koinGet<AuthStateHolder>().updateState(AuthState.Authenticated(AuthSession("s", "u-h9", "h9@mail.example", LoginType.STANDARD)))
        val vm: ArticleDetailViewModel = koinGet()
        // Holding the ViewModel in a store lets page.clear() below run its onCleared, as closing
        // the screen would.
        val page = ViewModelStore().apply { put("article", vm) }
        vm.onEvent(ArticleDetailEvent.Initialize(leafUrl("a-1003")))
        val leaf = vm.state.await { !it.isLoading && it.articleLeaf != null }.articleLeaf!!
        vm.onEvent(ArticleDetailEvent.PageVisibilityChanged(true))
        // The first of its two paragraphs is read, then the page closes before the write's delay.
        vm.onEvent(ArticleDetailEvent.BodyBlockReached(leaf.blocks.indexOfFirst { it is ArticleBlock.TextHtml }))
        vm.onEvent(ArticleDetailEvent.PageVisibilityChanged(false))
        // Clearing the store ends viewModelScope, so the entry below appears only if the progress
        // write survives it.
        page.clear()
        // Read as Continue reading reads it, each time afresh, while the app-scope write lands (in a
        // full run it can take longer than the usual wait).
        val observe = koinGet<ObserveContinueReadingUseCase>()
        // Each pass idles the looper, sleeps 20 ms and takes the first emission of a fresh
        // observe() call, stopping at the matching contentUrl.
        val end = System.currentTimeMillis() + 60_000
        var entry: ReadingProgressEntry? = null
        while (entry == null) {
            check(System.currentTimeMillis() < end) { "not in Continue reading" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            entry = runBlocking { observe().first() }.firstOrNull { it.contentUrl == leaf.contentUrl }
        }
        // BodyBlockReached was given an index among all blocks, yet the entry counts text blocks:
        // reaching the first of two gives 1 to 2.
        assertEquals(1 to 2, entry.maxTextBlockReached to entry.totalTextBlocks)
    }

    @Test
    fun anArticlesRecommendationsBoxListsOtherArticlesAndATapOpensOne() {
        val vm: ArticleDetailViewModel = koinGet()
        vm.onEvent(ArticleDetailEvent.Initialize("${servers.contentBaseUrl}/v2/news/politica/a-1004_json.json"))
        // Piano names the widget for the article's reco tag; the widget lists the other articles.
        val box = vm.state.await { it.contentRecoStates["content_reco_1"] is ArticleContentRecoUiState.Loaded }
            .contentRecoStates["content_reco_1"] as ArticleContentRecoUiState.Loaded
        // Three titles in the server's order; the box is keyed content_reco_1 in
        // contentRecoStates.
        assertEquals(
            listOf("Il nuovo ponte sul fiume apre al traffico", "Il consiglio regionale approva il piano per i trasporti", "Le piccole imprese tornano ad assumere"),
            box.articles.map { it.title },
        )
        // Taps the second entry, the regional council article.
        vm.onEvent(ArticleDetailEvent.ContentRecoArticleClicked(box.articles[1]))
        // Its page is on the site: it opens in the app's reader.
        val opened = vm.effect.filterIsInstance<ArticleDetailEffect.NavigateFromArticle>().next()
        // The tap becomes a Native target: the leaf JSON URL of a-1002 under politica, on the same
        // content base URL.
        assertEquals(ArticleNavigationTarget.Native("${servers.contentBaseUrl}/v2/news/politica/a-1002_json.json"), opened.target)
    }

    @Test
    fun anArticleTheServerDoesNotHoldEndsInAnError() {
        // a-9999 is not served, so open() returns on the error branch of its wait.
        val missing = open("a-9999")
        assertNotNull(missing.error)
        // No leaf is kept alongside the error.
        assertEquals(null, missing.articleLeaf)
    }
}
