package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Deep-link configuration. [excludedPaths] defaults to an empty list when the field is absent.
 */
@Serializable
data class DeepLinkConfigDto(
    @SerialName("excluded_paths") val excludedPaths: List<String> = emptyList(),
)
