/*
 * Keeps the chip model, the click callback and the changed flags from one DwcHotTopicChip call,
 * and repeats that call on invoke.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '(Composer, Int) -> Unit' Function lambda expression in DwcHotTopicChip
internal class dwcHotTopicChipLambda0(
    private val model: HotTopicModel,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Sets bit 0 of the captured flags before updateChangedFlags; for example, changed 4 is
        // passed on as 5.
        DwcHotTopicChip(model, onClick, composer, updateChangedFlags(changed or 1))
    }
}
