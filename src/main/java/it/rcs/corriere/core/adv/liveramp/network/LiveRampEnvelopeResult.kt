package it.rcs.corriere.core.adv.liveramp.network

/**
 * Outcome of a LiveRamp envelope request. Lets the caller pick the right action
 * without re-deriving semantics from status codes.
 */
sealed interface LiveRampEnvelopeResult {

    /** Endpoint returned an envelope. */
    data class Success(
        val envelope: String,
        val atsDirectSegments: List<String>?,
        /** Raw pair-id data from the response, left unparsed. */
        val pairIds: List<String>? = null,
    ) : LiveRampEnvelopeResult

    /** The user is opted out. */
    data object OptedOut : LiveRampEnvelopeResult

    /** The request was not allowed. */
    data object NotAllowed : LiveRampEnvelopeResult

    /** Response payload could not be parsed / was missing required fields. */
    data object Malformed : LiveRampEnvelopeResult

    /** Endpoint answered with a status code pointing to a configuration problem. */
    data class ConfigurationError(val httpCode: Int) : LiveRampEnvelopeResult

    /** Network-layer failure (no response, transient I/O). */
    data class Transient(val cause: Throwable) : LiveRampEnvelopeResult
}
