package it.rcs.corriere.shell.rating

/**
 * Sealed, so a when over effects needs no else branch.
 */
sealed interface AppRatingEffect {
    /** Apre lo store dell'app. */
    data object OpenStore : AppRatingEffect

    /** Apre una mail di feedback con [body] precompilato. */
    data class OpenFeedbackEmail(val body: String) : AppRatingEffect
}
