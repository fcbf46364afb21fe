/*
 * Defines a sealed set of audio feed failures, so a `when` over them can be exhaustive; each case
 * passes a fixed or built message, and some pass a cause, to Exception.
 */
package it.rcs.corriere.core.domain.feed.audio.exception

/**
 * Typed audio feed failures.
 */
sealed class AudioFeedException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

    data class Network(override val cause: Throwable) : AudioFeedException("network error", cause)

    /**
     * With a null statusMessage, code 404 yields the message "HTTP 404 " with a trailing space; no
     * cause is attached.
     */
    data class Http(val code: Int, val statusMessage: String?) :
        AudioFeedException("HTTP $code ${statusMessage ?: ""}")

    data class Parsing(override val message: String, override val cause: Throwable? = null) :
        AudioFeedException(message, cause)

    data object EmptyBody : AudioFeedException("empty response body")

    data class Cache(override val message: String) : AudioFeedException(message)

    data class Unknown(override val cause: Throwable) : AudioFeedException("unknown error", cause)
}
