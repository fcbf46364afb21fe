/*
 * Keeps the hot-topic list, the topic-click callback and the changed flags from one
 * DwcHotTopicsRow call, and repeats that call when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '(Composer, Int) -> Unit' Function lambda expression in DwcHotTopicsRow
internal class DwcHotTopicsRowLambda1(
    private val items: List<HotTopicModel>,
    private val onHotTopicClick: (HotTopicModel) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // The flags passed on come from the captured changed value with bit 0 set (changed 6
        // becomes 7), not from the second invoke argument.
        DwcHotTopicsRow(items, onHotTopicClick, composer, updateChangedFlags(changed or 1))
    }
}
