/*
 * Holds a Painter and an Int and, when invoked with a composer and flags, passes all four to
 * MenuIconLambda0 in that order.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

class CorriereExpandedPlayerLambda15(
    val painter: Painter,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        MenuIconLambda0(painter, changed, composer, changedFlags)
    }
}
