/*
 * Stores the same five values as PaginationBarLambda, in the same order, but invoke forwards them
 * with the composer and changedInt to `PaginationBar$lambda$4`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PaginationBarStateLambda (
    private val state: LazyListState,
    private val index: Int,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedInt: Int) {
        `PaginationBar$lambda$4`(state, index, modifier, changed, defaults, composer, changedInt)
    }
}
