package it.rcs.corriere.core.runa.model

import kotlinx.serialization.Serializable

/**
 * Data class representing the response from a delete account request.
 *
 * @property status The status code of the response.
 * @property error The error response, if any.
 */
@Serializable
data class DeleteAccountResponse(
    val status: Int? = null,
    val error: ErrorResponse? = null
)
