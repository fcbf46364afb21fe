/*
 * Stores a LazyListState, an index, a Modifier and two ints, changed and defaults. Invoke passes
 * them, with the composer and its own changed int, to `PaginationBar$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PaginationBarLambda(
    private val state: LazyListState,
    private val index: Int,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Two change values reach the target: the stored changed field first, then this call's
     * changedInt last, so their positions must not be swapped.
     */
    override fun invoke(composer: Composer, changedInt: Int) {
        `PaginationBar$lambda$0`(state, index, modifier, changed, defaults, composer, changedInt)
    }
}
