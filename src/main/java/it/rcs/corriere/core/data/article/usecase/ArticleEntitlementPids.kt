package it.rcs.corriere.core.data.article.usecase

import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Price-type ids whose entitlement opens paid articles: the "FR" (full reading) product.
 */
object ArticleEntitlementPids {

    /** Price-type id of the full reading entitlement. */
    const val PID_FR = "FR"

    /** Every pid that entitles the user to read paid articles. */
    val ARTICLE_PIDS: Set<String> = setOf(PID_FR)

    /** True when at least one of [ARTICLE_PIDS] is explicitly USER_ENTITLED. */
    fun isEntitledForArticles(subscriptions: Subscriptions): Boolean =
        ARTICLE_PIDS.any { pid ->
            subscriptions.isUserEntitledForPriceType(pid) == EntitlementStatus.USER_ENTITLED
        }
}
