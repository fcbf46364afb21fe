/*
 * Runs LogoWithArrowTrailing again with the captured text and changed flags, setting bit 0 first
 * so the restarted call is forced; changed 4 becomes 5.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in LogoWithArrowTrailing
internal class logoWithArrowTrailingLambda1(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        LogoWithArrowTrailing(text, composer, updateChangedFlags(changed or 1))
    }
}
