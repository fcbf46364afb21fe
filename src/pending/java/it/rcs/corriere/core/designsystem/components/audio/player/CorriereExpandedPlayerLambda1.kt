/*
 * Captures a player model, its actions, a modifier, a Boolean and two Int values, and replays them
 * into CorriereExpandedPlayerContentLambda0 whenever it is invoked with a composer and flags.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class CorriereExpandedPlayerLambda1(
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val modifier: Modifier,
    val flag: Boolean,
    val changed: Int,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags2: Int,
    ) {
        // Arguments go in a fixed order: the six stored values, then the composer, then this
        // call's changedFlags2, which is separate from the stored changedFlags.
        CorriereExpandedPlayerContentLambda0(
            model,
            actions,
            modifier,
            flag,
            changed,
            changedFlags,
            composer,
            changedFlags2,
        )
    }
}
