/*
 * Playback is always exactly one of three states, so a `when` over them can cover every case.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

sealed interface PlayState {
    data class NotStarted(val duration: String?) : PlayState
    /**
     * Only this state carries a remaining-time label and a progress value.
     */
    data class InProgress(val remainingLabel: String, val progress: Float) : PlayState
    data object Finished : PlayState
}
