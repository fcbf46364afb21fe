/*
 * Drives the paywall and the showcase through the Koin graph and servers inherited from
 * AppGraphTest. Each view model is advanced with events and its state is awaited until a condition
 * holds. The first test loads an article, builds a LeafPianoPromptItem from the loaded state and
 * resolves the prompt view model with it, then expects the Wall outcome and a ready template. The
 * second test attaches a JS bundle to the showcase, fires the subscribe event through that
 * bundle's ComposerJs, and starts the purchase on a bare activity. It expects the purchase to end
 * in a pop-up with the reader still unsubscribed.
 */
package it.rcs.corriere.core.piano

import android.app.Activity
import io.piano.android.composer.showtemplate.ComposerJs
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptEvent
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptItem
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptViewModel
import it.rcs.corriere.core.piano.leafprompt.LeafPromptMode
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.feature.AppGraphTest
import it.rcs.corriere.feature.articledetail.ArticleDetailEvent
import it.rcs.corriere.feature.articledetail.ArticleDetailViewModel
import it.rcs.corriere.piano.PianoShowcaseEvent
import it.rcs.corriere.piano.PianoShowcaseViewModel
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The paywall and the showcase through the app's Koin graph, Piano started by the
 * Application, against the experiences of the content stand-in; every visitor here is unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PianoExperienceTest : AppGraphTest() {

    @Test
    fun aNonSubscriberOpeningAPremiumArticleMeetsTheWall() {
        val article: ArticleDetailViewModel = koinGet()
        // The article is addressed by its full JSON URL on the content server.
        article.onEvent(ArticleDetailEvent.Initialize("${servers.contentBaseUrl}/v2/news/economia/a-1005_json.json"))
        // await blocks until the predicate holds and returns that state. Here it waits for loading
        // to finish with a leaf present, which is why the next line's !! cannot hit null.
        val opened = article.state.await { !it.isLoading && it.articleLeaf != null }
        val leaf = opened.articleLeaf!!
        // The leaf prompt as the article screen builds it for a Piano check.
        val item = LeafPianoPromptItem(
            contentUrl = opened.contentUrl,
            section = leaf.section,
            type = leaf.type,
            subSection = opened.pianoSubSection,
            priceType = leaf.priceType,
            tag = (opened.accessDecision as ArticleAccessDecision.CheckPianoWithTag).tag,
            canonicalUrl = leaf.shareUrl,
            pageContext = opened.pianoPageContext,
            mode = LeafPromptMode.PAYWALL,
        )
        // The item goes in as the Koin parameter the prompt view model is built with. If the
        // access decision was not CheckPianoWithTag, the cast above throws and the test fails
        // before reaching here.
        val prompt: LeafPianoPromptViewModel = GlobalContext.get().get { parametersOf(item) }
        // The prompt is reported visible first and initialized second; the test exercises this
        // order.
        prompt.onEvent(LeafPianoPromptEvent.VisibilityChanged(true))
        prompt.onEvent(LeafPianoPromptEvent.Initialize)

        // Pending is the outcome before Piano answers, so waiting for any other value waits for
        // the decision.
        val walled = prompt.state.await { it.outcome != LeafPianoPromptOutcome.Pending }
        assertEquals(LeafPianoPromptOutcome.Wall, walled.outcome)
        // The wall's template is served by the content server under /piano/.
        assertEquals("${servers.contentBaseUrl}/piano/wall.html", walled.templateUrl)
        assertTrue(walled.isTemplateReady)
    }

    @Test
    fun theShowcaseShowsTheOffersPageAndAPurchaseStartedThereEndsUnpaid() {
        val showcase: PianoShowcaseViewModel = koinGet()
        val bundle = koinGet<PianoTemplateRendererContract>().createJsInterface()
        // The bundle is attached before Initialize, and the custom event below goes through this
        // same bundle's jsInterface.
        showcase.attachJsBundle(bundle)
        showcase.onEvent(PianoShowcaseEvent.Initialize())
        val shown = showcase.state.await { !it.isLoading }
        // No error means the offers template was actually resolved rather than replaced by an
        // error state.
        assertEquals(null, shown.error)
        assertEquals("${servers.contentBaseUrl}/piano/offers.html", shown.templateUrl)

        // The page's subscribe button sends its event through the bridge.
        assertTrue(URL(shown.templateUrl).readText().contains("send('vetrina-abbonati', {partnerIdAndroid: 'sub_monthly'})"))
        (bundle.jsInterface as ComposerJs).customEvent("""{"eventName":"vetrina-abbonati","params":{"partnerIdAndroid":"sub_monthly"}}""")
        // The bridge event's partnerIdAndroid becomes the pending product id.
        val pending = showcase.state.await { it.pendingPurchaseProductId != null }
        assertEquals("sub_monthly", pending.pendingPurchaseProductId)

        // A bare Activity taken through its lifecycle gives the purchase call a host to start
        // from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        showcase.onEvent(PianoShowcaseEvent.StartPurchase(activity, "sub_monthly"))
        // No store sells here: the purchase fails and its pop-up shows; the reader stays unpaid.
        val ended = showcase.state.await { it.activePurchasePopup != null }
        // The purchase is no longer marked in progress once its pop-up appears.
        assertFalse(ended.isPurchaseInProgress)
        // The shared subscription holder must still report unsubscribed after the failed purchase.
        assertFalse(koinGet<SubscriptionStateHolder>().state.value.isSubscribed)
    }
}
