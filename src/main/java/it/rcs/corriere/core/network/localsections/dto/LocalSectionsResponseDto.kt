/*
 * Top-level payload that wraps the list of local sections.
 */
package it.rcs.corriere.core.network.localsections.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing local_sections key decodes as an empty list, not null.
 */
@Serializable
data class LocalSectionsResponseDto(
    @SerialName("local_sections")
    val localSections: List<LocalSectionDto> = emptyList(),
)
