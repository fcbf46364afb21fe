/*
 * Events a host or the user sends to the Audio section hint ViewModel, with hosts told apart by an
 * arbitrary key object.
 */
package it.rcs.corriere.shell.featurehint

/** Events handled by the Audio section hint ViewModel. */
sealed interface AudioSectionHintEvent {
    data class HostEligibilityChanged(
        val hostKey: Any,
        val eligible: Boolean,
    ) : AudioSectionHintEvent
    data class HostDetached(val hostKey: Any) : AudioSectionHintEvent
    data object AudioTabTapped : AudioSectionHintEvent
    data object UserDismissed : AudioSectionHintEvent
}
