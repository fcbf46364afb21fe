/*
 * Captures a SectionCarouselModel, an ArticleAction callback, a String callback, a Modifier and
 * two flag ints. Invoke forwards all six, with the composer and changed value, to
 * `SectionCarousel$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselModel
import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselLambda(
    private val model: SectionCarouselModel,
    private val callback: (ArticleAction) -> Unit,
    private val secondCallback: (String) -> Unit,
    private val modifier: Modifier,
    private val flags: Int,
    private val flags1: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The arguments follow the constructor order, so reordering the fields means reordering this
     * call to match.
     */
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarousel$lambda$1`(model, callback, secondCallback, modifier, flags, flags1, composer, changed)
    }
}
