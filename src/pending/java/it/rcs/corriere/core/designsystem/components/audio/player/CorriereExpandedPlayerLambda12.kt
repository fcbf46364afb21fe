/*
 * Binds a String, a no-argument callback and an Int, and each call sends them, then the composer
 * and flags, to SpeedControlLambda2.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda12(
    val text: String,
    val function: Function0<Unit>,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        SpeedControlLambda2(text, function, changed, composer, changedFlags)
    }
}
