/*
 * Serializable logo settings; type, text and color default to null when missing.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class LogoDto(
    val type: String? = null,
    val text: String? = null,
    val color: String? = null
)
