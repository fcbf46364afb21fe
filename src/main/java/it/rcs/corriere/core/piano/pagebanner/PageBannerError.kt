/*
 * A sealed set of three error cases, each holding only a free-text reason, so `when` matches on it
 * can be exhaustive.
 */
package it.rcs.corriere.core.piano.pagebanner

/** Errori del page-context Piano. */
sealed interface PageBannerError {
    data class Unknown(val reason: String) : PageBannerError
    data class PianoExecuteFailure(val reason: String) : PageBannerError
    data class NetworkError(val reason: String) : PageBannerError
}
