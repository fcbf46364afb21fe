/*
 * Sealed hierarchy of feed failures, where each subtype builds its Exception message from its own
 * fields, and Network and Unknown require a wrapped cause; being sealed, `when` over it can be
 * exhaustive.
 */
package it.rcs.corriere.core.domain.feed.exception

sealed class FeedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    data class Network(override val cause: Throwable) : FeedException("network error", cause)
    /**
     * A null statusMessage becomes empty, so code 404 yields "HTTP 404 " with a trailing space.
     */
    data class Http(val code: Int, val statusMessage: String?) : FeedException("HTTP $code ${statusMessage ?: ""}")
    data object EmptyBody : FeedException("empty response body")
    data class Parsing(override val message: String, override val cause: Throwable? = null) : FeedException(message, cause)
    data class Cache(override val message: String) : FeedException(message)
    data class Unknown(override val cause: Throwable) : FeedException("unknown error", cause)
    data class UnknownComponent(val component: String) : FeedException("unknown component: $component")
}
