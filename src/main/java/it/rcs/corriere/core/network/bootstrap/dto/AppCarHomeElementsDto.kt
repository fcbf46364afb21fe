/*
 * Holds car home items read from the JSON key "elements", or null when that key is absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppCarHomeElementsDto(

    @SerialName("elements")
    val items: List<AppCarSectionItemDto>? = null
)
