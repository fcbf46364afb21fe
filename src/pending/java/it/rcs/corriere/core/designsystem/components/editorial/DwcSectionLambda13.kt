/*
 * Runs DwcHeaderLogo again with the text and changed flags it captured, setting bit 0 so the
 * restarted call is forced to run.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcHeaderLogo
internal class DwcHeaderLambda0(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        DwcHeaderLogo(text, composer, updateChangedFlags(changed or 1))
    }
}
