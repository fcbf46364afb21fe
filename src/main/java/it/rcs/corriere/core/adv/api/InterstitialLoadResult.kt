package it.rcs.corriere.core.adv.api

/** Outcome of one load attempt. */
sealed interface InterstitialLoadResult {
    /** Ad fetched and ready to present. */
    data class Loaded(val handle: InterstitialAdHandle) : InterstitialLoadResult

    /** No ad available. */
    data object NoFill : InterstitialLoadResult

    /** Load failed with [cause]. */
    data class Error(val cause: Throwable) : InterstitialLoadResult

    /** Not ready to load an ad. */
    data object NotReady : InterstitialLoadResult
}
