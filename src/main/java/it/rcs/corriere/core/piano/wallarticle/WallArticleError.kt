package it.rcs.corriere.core.piano.wallarticle

/**
 * Failure modes for the wall decision flow.
 */
sealed interface WallArticleError {

    /**
     * Sealed, so exhaustive matches must handle both failure kinds.
     */
    data class PianoExecuteFailure(val reason: String) : WallArticleError

    data class Unknown(val reason: String) : WallArticleError
}
