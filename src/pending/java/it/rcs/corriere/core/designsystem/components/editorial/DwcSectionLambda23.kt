/*
 * Runs DwcTickerStrip again with the captured items and changed flags, setting bit 0 first so the
 * restarted call runs; changed 2 becomes 3.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcTickerStrip
internal class DwcTickerStripLambda1(
    private val items: List<Any?>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        DwcTickerStrip(items, composer, updateChangedFlags(changed or 1))
    }
}
