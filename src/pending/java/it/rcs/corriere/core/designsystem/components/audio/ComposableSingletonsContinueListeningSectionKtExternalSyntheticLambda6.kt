/*
 * Wraps lambda805074329 as a (Composer, Int) -> Unit object and passes the Composer and the Int
 * straight through.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda6 : ((Composer, Int) -> Unit) {
    override fun invoke(p0: Composer, p1: Int): Unit = lambda805074329(p0, p1)
}
