/*
 * Captures a model, its actions, a modifier, a Boolean and two Ints and, when invoked, forwards
 * them with the composer to CorriereExpandedPlayerContentLambda2.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class CorriereExpandedPlayerLambda2(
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
        // The stored changedFlags and this call's changedFlags2 are distinct values, and both are
        // passed: the stored one with the other captured values, the incoming one last.
        CorriereExpandedPlayerContentLambda2(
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
