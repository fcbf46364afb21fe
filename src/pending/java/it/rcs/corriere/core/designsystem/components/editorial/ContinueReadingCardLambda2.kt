/*
 * Wraps content2 as a Function2 value, passing the nullable Composer and Int straight through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ContinueReadingCardLambda2 : Function2<Composer?, Int, Unit> {
    public override fun invoke(p1: Composer?, p2: Int) {
        `ComposableSingletons$ContinueReadingCardKt`.content2(p1, p2)
    }
}
