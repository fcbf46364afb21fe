/*
 * Wraps content4 as a Function2 value, passing the nullable Composer and Int straight through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ContinueReadingCardLambda4 : Function2<Composer?, Int, Unit> {
    public override fun invoke(p1: Composer?, p2: Int) {
        `ComposableSingletons$ContinueReadingCardKt`.content4(p1, p2)
    }
}
