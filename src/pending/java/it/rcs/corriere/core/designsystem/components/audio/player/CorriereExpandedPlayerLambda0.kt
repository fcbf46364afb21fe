/*
 * Keeps a callback and an Int, then on each call forwards both plus the composer and flags to
 * HeaderBarLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda0(
    val function: Function0<Unit>,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        HeaderBarLambda1(function, changed, composer, changedFlags)
    }
}
