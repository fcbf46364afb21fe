/*
 * Wraps lambda953737352 as a (Composer, Int) -> Unit object and passes the Composer and the Int
 * straight through.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda8 : ((Composer, Int) -> Unit) {
    override fun invoke(p0: Composer, p1: Int): Unit = lambda953737352(p0, p1)
}
