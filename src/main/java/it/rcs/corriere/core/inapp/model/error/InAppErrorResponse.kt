/*
 * Serializable reply model whose details sit under a single required top-level error field.
 */
package it.rcs.corriere.core.inapp.model.error

import kotlinx.serialization.Serializable

@Serializable
data class InAppErrorResponse(
    val error: InAppErrorBody
)
