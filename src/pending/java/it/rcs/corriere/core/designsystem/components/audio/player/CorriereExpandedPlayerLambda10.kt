/*
 * Wraps one String so that calling it with a composer and flags hands all three to
 * SpeedControlLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda10(
    val text: String,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        SpeedControlLambda1(text, composer, changed)
    }
}
