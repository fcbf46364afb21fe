package it.rcs.corriere.feature.home.ultimenews

/**
 * Hard errors of the Ultime News load.
 */
sealed interface UltimeNewsHardError {
    /**
     * Kept apart from Generic so a missing network can be told apart.
     */
    data object NetworkUnavailable : UltimeNewsHardError
    data object Generic : UltimeNewsHardError
}
