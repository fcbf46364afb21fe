/*
 * Models the leaf prompt-card failures as a closed set, so a `when` over them needs no else
 * branch.
 */
package it.rcs.corriere.core.piano.leafprompt

/**
 * Errori della prompt-card del leaf.
 */
sealed interface LeafPianoPromptError {
    /**
     * Each variant carries only a free-text reason string.
     */
    data class NetworkError(val reason: String) : LeafPianoPromptError
    data class PianoExecuteFailure(val reason: String) : LeafPianoPromptError
    data class Unknown(val reason: String) : LeafPianoPromptError
}
