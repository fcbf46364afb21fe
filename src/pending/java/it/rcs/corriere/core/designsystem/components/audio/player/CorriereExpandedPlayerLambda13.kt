/*
 * Binds the player model, a callback and an Int, and each invocation forwards them with the
 * composer and flags to TitleAndAuthorLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda13(
    val model: AudioPlayerUiModel,
    val function: Function0<Unit>,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        TitleAndAuthorLambda1(model, function, changed, composer, changedFlags)
    }
}
