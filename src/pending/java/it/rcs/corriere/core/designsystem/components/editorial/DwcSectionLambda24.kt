/*
 * Keeps the title, the logo label, the arrow switch and the changed flags from one
 * DwcSectionHeaderTrailing call, and repeats it when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcSectionHeaderTrailing
internal class DwcSectionHeaderLambda0(
    private val title: String,
    private val logoLabel: String,
    private val showArrow: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Bit 0 is set on the captured flags before updateChangedFlags, so changed 8 is passed as
        // 9.
        DwcSectionHeaderTrailing(title, logoLabel, showArrow, composer, updateChangedFlags(changed or 1))
    }
}
