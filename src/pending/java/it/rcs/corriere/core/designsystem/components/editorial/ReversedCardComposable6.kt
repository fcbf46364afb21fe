/*
 * Wraps reversedCardComposable6 as a (Composer?, Int) -> Unit object; invoke hands composer and
 * changed straight through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ReversedCardComposable6 : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = reversedCardComposable6(composer, changed)
}
