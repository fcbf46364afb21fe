/*
 * Binds the model, the actions and an Int, then on each call hands them plus the composer and
 * flags to BottomActionsLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda19(
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        BottomActionsLambda1(model, actions, changed, composer, changedFlags)
    }
}
