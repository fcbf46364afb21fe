/*
 * Turns a list of carousel children and a String callback into a LazyListScope block. Invoke hands
 * both, together with the scope it receives, to sliderItems.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListScope

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class LazyListScopeLambda(
    private val list: List<SectionCarouselChildModel>,
    private val function: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        sliderItems(list, function, lazyListScope)
    }
}
