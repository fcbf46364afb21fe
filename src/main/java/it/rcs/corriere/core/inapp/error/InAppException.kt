package it.rcs.corriere.core.inapp.error

/**
 * Exception model for InApp network operations.
 * Provides error categorization for error handling.
 */
sealed class InAppException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    /**
     * Network error wrapping the underlying cause
     */
    data class NetworkError(
        override val cause: Throwable,
    ) : InAppException("Network error", cause)

    /**
     * HTTP error response with status code and optional body
     */
    data class HttpError(
        val code: Int,
        val body: String? = null,
    ) : InAppException("HTTP error $code")

    /**
     * JSON parsing error
     */
    data class ParseError(
        override val cause: Throwable,
    ) : InAppException("JSON parse error", cause)

    /**
     * Empty response body when data was expected
     */
    data object EmptyResponse : InAppException("Empty response body")

    /**
     * API returned an error payload
     */
    data class ApiError(
        val errorCode: Int,
        val errorMessage: String,
        val errorReason: String? = null,
    ) : InAppException("InApp API error $errorCode: $errorMessage")

    /**
     * Validation failed
     */
    data class ValidationError(
        val errorCode: Double?,
        val error: String?,
        val isValid: Boolean?,
    ) : InAppException("Validation error: ${error ?: "unknown"}")

    /**
     * Unknown or unexpected error
     */
    data class UnknownError(
        override val cause: Throwable?,
    ) : InAppException("Unknown error", cause)
}
