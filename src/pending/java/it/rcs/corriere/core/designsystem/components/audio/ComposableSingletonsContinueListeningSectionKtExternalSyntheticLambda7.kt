/*
 * Wraps lambda1318574628 as a (Composer, Int) -> Unit object and passes the Composer and the Int
 * straight through.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda7 : ((Composer, Int) -> Unit) {
    override fun invoke(p0: Composer, p1: Int): Unit = lambda1318574628(p0, p1)
}
