/*
 * Serializable error payload with a numeric code, message and optional reason.
 */
package it.rcs.corriere.core.inapp.model.error

import kotlinx.serialization.Serializable

/**
 * A missing reason decodes to null.
 */
@Serializable
data class InAppErrorBody(
    val code: Int,
    val message: String,
    val reason: String? = null
)
