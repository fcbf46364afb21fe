/*
 * Adapts a three-argument slot that takes a nullable SliderState, a composer and flags by putting
 * the stored player model first and calling SliderStateContent.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda17(
    val model: AudioPlayerUiModel,
) : Function3<SliderState?, Composer?, Int, Unit> {
    override fun invoke(
        state: SliderState?,
        composer: Composer?,
        changed: Int,
    ) {
        SliderStateContent(model, state, composer, changed)
    }
}
