/*
 * Binds the model, the actions, a Modifier and an Int, and each call with a composer and flags
 * goes to PinnedHeaderPlayerLayoutLambda1 with the captured values first.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class CorriereExpandedPlayerLambda20(
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val modifier: Modifier,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        PinnedHeaderPlayerLayoutLambda1(model, actions, modifier, changed, composer, changedFlags)
    }
}
