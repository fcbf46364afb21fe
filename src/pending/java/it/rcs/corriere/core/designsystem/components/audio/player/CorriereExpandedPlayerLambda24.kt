/*
 * Stores only the player model and, when invoked, passes it with the composer and flags to
 * OverflowMenuItemsLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda24(
    val model: AudioPlayerUiModel,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        OverflowMenuItemsLambda0(model, composer, changed)
    }
}
