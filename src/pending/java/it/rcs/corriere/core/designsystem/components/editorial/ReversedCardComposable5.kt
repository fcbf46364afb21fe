/*
 * Wraps reversedCardComposable5 as a (Composer?, Int) -> Unit object, so it can be passed wherever
 * that function type is expected.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ReversedCardComposable5 : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = reversedCardComposable5(composer, changed)
}
