package it.rcs.corriere.core.domain.audio.listening.exception

/**
 * Sealed exception hierarchy for listening domain errors.
 *
 * Using a sealed class enables exhaustive `when` matching at compile time:
 *
 * ```kotlin
 * when (exception) {
 *     is ListeningException.NetworkFailure -> handleNetworkError(exception)
 *     is ListeningException.BackendError -> handleServiceError(exception)
 *     is ListeningException.NotAuthenticated -> redirectToLogin()
 * }
 * ```
 */
sealed class ListeningException(message: String?) : Exception(message) {

    /** Network-level failure. */
    data class NetworkFailure(override val cause: Throwable) :
        ListeningException(cause.message)

    /** The backend returned an application-level error. */
    data class BackendError(val errorCode: String?, val errorMessage: String?) :
        ListeningException(errorMessage)

    /** An operation requiring an Authenticated user was attempted without one. */
    data object NotAuthenticated :
        ListeningException("Operation requires Authenticated state")
}
