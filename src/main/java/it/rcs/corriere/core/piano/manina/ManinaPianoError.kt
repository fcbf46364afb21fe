/*
 * Sorts failures into network, Piano execution and unknown cases, each with a free-form reason.
 */
package it.rcs.corriere.core.piano.manina

sealed interface ManinaPianoError {
    data class NetworkError(val reason: String) : ManinaPianoError
    data class PianoExecuteFailure(val reason: String) : ManinaPianoError
    data class Unknown(val reason: String) : ManinaPianoError
}
