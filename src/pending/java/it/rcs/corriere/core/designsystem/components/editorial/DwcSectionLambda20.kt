/*
 * Keeps the sub-section list, the sub-section click callback and the changed flags from one
 * DwcSubSectionStrip call, and repeats that call when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection

// '(Composer, Int) -> Unit' Function lambda expression in DwcSubSectionStrip
internal class dwcSubSectionStripLambda1(
    private val items: List<DwcSubSection>,
    private val onClick: (DwcSubSection) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // The changed flags get bit 0 set before updateChangedFlags, so changed 2 is passed as 3;
        // the second invoke argument is not read.
        DwcSubSectionStrip(items, onClick, composer, updateChangedFlags(changed or 1))
    }
}
