/*
 * Serializable item with name, image URI, id and type, each null when missing from input.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppCarSectionItemDto(
    val name: String? = null,
    val imageUri: String? = null,
    val id: String? = null,
    val type: String? = null
)
