/*
 * Adapts lambda$1718649586 into a (Composer, Int) function object, passing both arguments straight
 * through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda10 : Function2<Composer, Int, Unit> {
    override operator fun invoke(p0: Composer, p1: Int): Unit = ComposableSingletonsMorningListCardKt.`lambda$1718649586`(p0, p1)
}
