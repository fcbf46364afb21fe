/*
 * Adapts lambda$1511482842 into a (Composer, Int) function object, passing the composer and int
 * through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda12 : Function2<Composer, Int, Unit> {
    override operator fun invoke(p0: Composer, p1: Int): Unit = ComposableSingletonsMorningListCardKt.`lambda$1511482842`(p0, p1)
}
