/*
 * Runs HeaderArrowIcon again with its captured changed flags, setting bit 0 first so the restarted
 * call is forced to run; changed 2 becomes 3.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in HeaderArrowIcon
internal class headerArrowIconLambda0(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        HeaderArrowIcon(composer, updateChangedFlags(changed or 1))
    }
}
