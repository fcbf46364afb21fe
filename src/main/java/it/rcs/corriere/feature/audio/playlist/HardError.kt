package it.rcs.corriere.feature.audio.playlist

/** Tipi di errore della playlist audio. */
sealed interface HardError {
    /**
     * Stateless singletons: an error keeps only its kind, no message or cause.
     */
    data object Network : HardError
    data object Generic : HardError
}
