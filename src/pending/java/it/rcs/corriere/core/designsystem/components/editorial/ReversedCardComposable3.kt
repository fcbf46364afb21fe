/*
 * Wraps reversedCardComposable3 as a (Composer?, Int) -> Unit object, forwarding both arguments
 * unchanged and returning its result.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ReversedCardComposable3 : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = reversedCardComposable3(composer, changed)
}
