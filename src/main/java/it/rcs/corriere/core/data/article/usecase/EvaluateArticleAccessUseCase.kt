package it.rcs.corriere.core.data.article.usecase

import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Decides whether an article opens directly or goes through Piano.
 *
 * Free content is always [ArticleAccessDecision.Open]. Metered and premium content is open only
 * for a user entitled through [ArticleEntitlementPids]; everyone else (including a user whose
 * subscriptions are not known) gets [ArticleAccessDecision.CheckPianoWithTag] with the content's
 * Piano tag.
 */
class EvaluateArticleAccessUseCase {
    operator fun invoke(
        contentPriceType: PriceType,
        subscriptions: Subscriptions?,
    ): ArticleAccessDecision = when {
        contentPriceType == PriceType.FREE -> ArticleAccessDecision.Open
        subscriptions != null && ArticleEntitlementPids.isEntitledForArticles(subscriptions) ->
            ArticleAccessDecision.Open
        else -> ArticleAccessDecision.CheckPianoWithTag(contentPriceType.pianoTag)
    }
}
