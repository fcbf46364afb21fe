/*
 * Binds an ArticleAction and its handler into a no-argument function that calls
 * articleActionClick(function, action) on every invoke.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselArticleActionLambda(
    private val function: (ArticleAction) -> Unit,
    private val action: ArticleAction,
) : Function0<Unit> {
    override fun invoke() {
        articleActionClick(function, action)
    }
}
