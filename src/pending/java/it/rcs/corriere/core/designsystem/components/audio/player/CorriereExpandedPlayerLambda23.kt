/*
 * No-argument callback that hands its captured MutableState<Boolean> to ToggleState on every call.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.MutableState

class CorriereExpandedPlayerLambda23(
    val state: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        ToggleState(state)
    }
}
