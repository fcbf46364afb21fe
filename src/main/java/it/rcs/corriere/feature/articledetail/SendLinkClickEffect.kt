/*
 * Routes a tapped article link to a view model effect: anchor targets scroll within the current
 * page, while every other target type navigates away from the article.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

internal suspend fun ArticleDetailViewModel.sendLinkClickEffect(target: ArticleNavigationTarget) {
    if (target is ArticleNavigationTarget.AnchorScroll) {
        sendEffect(
            ArticleDetailEffect.ScrollToAnchor(
                anchorId = target.anchorId,
            ),
        )
    } else {
        sendEffect(
            ArticleDetailEffect.NavigateFromArticle(target = target),
        )
    }
}
