/*
 * Keeps the text, the modifier and both flag words from one LegacyLabelWithArrowTrailing call, and
 * repeats that call when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// '(Composer, Int) -> Unit' Function lambda expression in LegacyLabelWithArrowTrailing
internal class labelWithArrowTrailingLambda1(
    private val text: String,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Only changed gains bit 0 (changed 4 is passed as 5); defaults is passed through as it
        // was captured.
        LegacyLabelWithArrowTrailing(text, modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
