/*
 * Sealed hierarchy of failures for Runa calls, so a when over it can be exhaustive. Data classes
 * carry payloads: the API error body, an HTTP status with raw body, an optional token refresh URL,
 * or the underlying throwable. Data objects mark states that carry no payload.
 */
package it.rcs.corriere.core.runa.error

import it.rcs.corriere.core.runa.model.ErrorResponse

sealed class RunaException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    data class NetworkError(override val cause: Throwable) : RunaException("Network error", cause)

    data class ApiError(val error: ErrorResponse) : RunaException(error.errorDescription ?: "API error")

    data class TokenNotValid(val refreshUrl: String?) : RunaException("Token not valid")

    data object LogoutRequired : RunaException("User already deleted, logout required")

    data object MissingParams : RunaException("Missing required parameters")

    data class HttpError(val code: Int, val body: String?) : RunaException("HTTP error $code")

    data object EmptyResponse : RunaException("Empty response body")

    data class UnknownError(override val cause: Throwable?) : RunaException("Unknown error", cause)

    data object SilentLoginRequired : RunaException("Silent login required")

    data object SessionExpired : RunaException("Session expired")
}
