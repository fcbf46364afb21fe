/*
 * Adapts lambda$837500769 into a (Composer, Int) function object, forwarding the composer and int
 * unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda11 : Function2<Composer, Int, Unit> {
    override operator fun invoke(p0: Composer, p1: Int): Unit = ComposableSingletonsMorningListCardKt.`lambda$837500769`(p0, p1)
}
