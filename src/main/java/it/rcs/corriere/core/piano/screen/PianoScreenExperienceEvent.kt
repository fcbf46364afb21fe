/*
 * Inputs driving the screen-experience ViewModel: screen resolution, observer start and refresh
 * requests.
 */
package it.rcs.corriere.core.piano.screen

sealed interface PianoScreenExperienceEvent {
    /**
     * A null descriptor releases the owned screen.
     */
    data class ScreenResolved(
        val descriptor: PianoScreenDescriptor?,
        val reentryReason: PianoExecutionReason,
    ) : PianoScreenExperienceEvent

    data object Initialize : PianoScreenExperienceEvent

    data class RefreshRequested(
        val reason: PianoExecutionReason,
    ) : PianoScreenExperienceEvent
}
