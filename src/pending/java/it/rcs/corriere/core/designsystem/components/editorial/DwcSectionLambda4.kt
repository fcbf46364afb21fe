/*
 * Keeps the items, the optional callbacks, the per-item content lambda and the changed flags, and
 * calls DwcItemsList with them when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcItemsList
internal class DwcSectionComposablesItemsGridLambda2(
    private val items: List<Any?>,
    private val callbacks: FeedItemCallbacks?,
    private val content: Function4<Any?, FeedItemCallbacks?, Composer?, Int?, Unit?>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // The call made here is DwcItemsList, with changed given bit 0 before updateChangedFlags
        // (changed 2 becomes 3); the second invoke argument is not read.
        DwcItemsList(
            items, callbacks, content,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
