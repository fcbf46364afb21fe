/*
 * Holds a String and an Int and forwards them, followed by the composer and flags, to
 * ArtworkLambda1 when invoked.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda21(
    val text: String,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        ArtworkLambda1(text, changed, composer, changedFlags)
    }
}
