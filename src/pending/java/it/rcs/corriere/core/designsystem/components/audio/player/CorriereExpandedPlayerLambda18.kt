/*
 * Keeps the model, a Float callback and an Int, and invoking it with a composer and flags forwards
 * all five values to SeekbarBlockLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda18(
    val model: AudioPlayerUiModel,
    val function: Function1<Float, Unit>,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        SeekbarBlockLambda1(model, function, changed, composer, changedFlags)
    }
}
