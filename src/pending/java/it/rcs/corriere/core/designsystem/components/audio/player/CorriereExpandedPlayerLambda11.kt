/*
 * Stores only an Int and, when invoked, passes it with the composer and incoming flags to
 * CorriereExpandedPlayerDarkPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda11(
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        CorriereExpandedPlayerDarkPreviewLambda0(changed, composer, changedFlags)
    }
}
