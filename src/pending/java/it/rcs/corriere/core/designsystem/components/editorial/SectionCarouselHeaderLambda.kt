/*
 * Captures a title, a subtitle, an ArticleAction, its handler and flags. Invoke passes all five in
 * that order, plus the composer and changed value, to `SectionCarouselHeader$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselHeaderLambda(
    private val title: String,
    private val subtitle: String,
    private val action: ArticleAction,
    private val function: (ArticleAction) -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarouselHeader$lambda$1`(title, subtitle, action, function, flags, composer, changed)
    }
}
