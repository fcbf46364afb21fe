/*
 * Exposes one lambda method of ComposableSingletons$FramedCardKt as a two-argument function, so it
 * can be invoked with a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class `ComposableSingletons$FramedCardKt$$ExternalSyntheticLambda2` : Function2<Composer, Int, Unit> {
    /**
     * Both arguments reach the target unchanged, and the result is Unit.
     */
    override fun invoke(composer: Composer, changed: Int) = `ComposableSingletons$FramedCardKt`.`lambda_564051165$lambda$0`(composer, changed)
}
