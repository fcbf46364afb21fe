/*
 * Binds the model, the actions and an Int, and calling it with a composer and flags passes all
 * five arguments on to TransportControlsLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda22(
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        TransportControlsLambda1(model, actions, changed, composer, changedFlags)
    }
}
