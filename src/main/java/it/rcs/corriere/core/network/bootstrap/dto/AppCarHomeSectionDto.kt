/*
 * Models one deserialized home section whose fields are all optional.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "elements" fills items, and missing keys leave null.
 */
@Serializable
data class AppCarHomeSectionDto(
    val name: String? = null,
    @SerialName("elements") val items: List<AppCarSectionItemDto>? = null,
    val remoteUrl: String? = null,
)
