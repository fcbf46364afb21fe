/*
 * Checks the decision EvaluateArticleAccessUseCase returns for an article's price type and the
 * reader's Subscriptions, which may be null. Each case builds a one-item holding and compares
 * against an exact decision value, so both the branch and the lowercase tag inside
 * CheckPianoWithTag must match.
 */
package it.rcs.corriere.core.data.article.usecase

import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.config.ServicePaths
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItem
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemWithProducts
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import org.junit.Assert.assertEquals
import org.junit.Test

/** The article paywall: free opens, paid content opens only with the free-read entitlement, else Piano decides. */
class ArticleAccessRulesTest {

    private val evaluate = EvaluateArticleAccessUseCase()

    /**
     * Wraps a single SubscriptionItem with no products. By default the item has canAccess true and
     * an empty forbidden code, so only the last assertion changes them.
     */
    private fun holding(pid: String, canAccess: Boolean = true, forbiddenCode: String = "") = Subscriptions(
        listOf(SubscriptionItemWithProducts(SubscriptionItem(pid = pid, canAccess = canAccess, accessForbiddenCode = forbiddenCode), emptyList())),
        InAppConfig("https://inapp.example", "", services = ServicePaths("", "", "", "", "", "", "", "", "", "", "", "", "", "", "")),
    )

    @Test
    fun freeOpensAndPaidNeedsTheFreeReadEntitlement() {
        assertEquals(ArticleAccessDecision.Open, evaluate(PriceType.FREE, null))
        assertEquals(ArticleAccessDecision.Open, evaluate(PriceType.PREMIUM, holding("FR")))
        assertEquals(ArticleAccessDecision.CheckPianoWithTag("premium"), evaluate(PriceType.PREMIUM, null))
        // A holding whose pid is not "FR" grants nothing here, so a metered article still goes to
        // the check with the "metered" tag.
        assertEquals(ArticleAccessDecision.CheckPianoWithTag("metered"), evaluate(PriceType.METERED, holding("GM")))
        // An FR order over its device limit does not open the article.
        assertEquals(ArticleAccessDecision.CheckPianoWithTag("metered"), evaluate(PriceType.METERED, holding("FR", canAccess = false, forbiddenCode = "532")))
    }
}
