/*
 * Carries a ColumnScope together with the model, the actions and an Int, so that a plain call with
 * a composer and flags can reach PlaybackBlockLambda0 later.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda14(
    val scope: ColumnScope,
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        PlaybackBlockLambda0(scope, model, actions, changed, composer, changedFlags)
    }
}
