/*
 * Captures a ColumnScope, the model, the actions, a callback and an Int, and invoking it with a
 * composer and flags forwards all seven values, in that order, to OverflowMenuItemsLambda4.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda28(
    val scope: ColumnScope,
    val model: AudioPlayerUiModel,
    val actions: ExpandedPlayerActions,
    val function: Function0<Unit>,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        OverflowMenuItemsLambda4(scope, model, actions, function, changed, composer, changedFlags)
    }
}
