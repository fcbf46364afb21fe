/*
 * Holds a session-validation error payload; each field is nullable and decodes to null when
 * absent.
 */
package it.rcs.corriere.core.inapp.model.session

import kotlinx.serialization.Serializable

@Serializable
data class ValidateSessionError(
    val errorCode: Double? = null,
    val error: String? = null,
    val isValid: Boolean? = null,
)
