/*
 * Holds a BoxScope receiver and a $changed value so that SavingOverlay can be composed later
 * inside that box, using the Composer given at call time.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class SavingOverlayLambda(
    private val `$receiver`: BoxScope,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit = SavingOverlay(`$receiver`, `$changed`, p0)
}
