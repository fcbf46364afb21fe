/*
 * Keeps the items, the optional callbacks, the per-item content lambda and the changed flags from
 * one DwcItemsList call, and repeats that call when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcItemsList
internal class DwcSectionComposablesItemsListLambda0(
    private val items: List<Any?>,
    private val callbacks: FeedItemCallbacks?,
    private val content: Function4<Any?, FeedItemCallbacks?, Composer?, Int?, Unit?>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Bit 0 is set on the flags before updateChangedFlags, so changed 4 is passed as 5;
        // callbacks may be null and is passed as is.
        DwcItemsList(
            items, callbacks, content,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
