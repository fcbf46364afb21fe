/*
 * Wraps reversedCardComposable4 as a (Composer?, Int) -> Unit object, forwarding composer and
 * changed untouched to it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ReversedCardComposable4 : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = reversedCardComposable4(composer, changed)
}
