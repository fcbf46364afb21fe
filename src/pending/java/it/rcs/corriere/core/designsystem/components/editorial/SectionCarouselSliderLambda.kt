/*
 * Binds a LazyListState, the child list, a String callback and flags. Invoke forwards them, with
 * the composer and changed value, to `SectionCarouselSlider$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class SectionCarouselSliderLambda(
    private val state: LazyListState,
    private val list: List<SectionCarouselChildModel>,
    private val function: (String) -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarouselSlider$lambda$1`(state, list, function, flags, composer, changed)
    }
}
