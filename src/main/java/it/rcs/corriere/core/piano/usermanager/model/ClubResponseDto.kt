/*
 * Response body for kotlinx.serialization; cluster is null when the field is missing.
 */
package it.rcs.corriere.core.piano.usermanager.model

import kotlinx.serialization.Serializable

@Serializable
data class ClubResponseDto(
    val cluster: String? = null,
)
