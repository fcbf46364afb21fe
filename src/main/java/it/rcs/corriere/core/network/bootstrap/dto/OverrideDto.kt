/*
 * Serializable override entry whose fields all default to null, so JSON that omits any key still
 * decodes.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys is_hidden and show_separator to camelCase properties.
 */
@Serializable
data class OverrideDto(
    val conditions: ConditionsDto? = null,
    @SerialName("is_hidden") val isHidden: Boolean? = null,
    val name: String? = null,
    val header: HeaderDto? = null,
    @SerialName("show_separator") val showSeparator: Boolean? = null,
)
