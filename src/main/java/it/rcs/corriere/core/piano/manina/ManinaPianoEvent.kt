/*
 * Input events: initialise, dismiss for the session, or refresh on authentication change.
 */
package it.rcs.corriere.core.piano.manina

sealed interface ManinaPianoEvent {
    data object Initialize : ManinaPianoEvent
    data object DismissForSession : ManinaPianoEvent
    data object RefreshOnAuthChange : ManinaPianoEvent
}
