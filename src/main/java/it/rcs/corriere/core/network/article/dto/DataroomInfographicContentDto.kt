/*
 * Serializable infographic reference whose type and url default to null when missing from input.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable

@Serializable
data class DataroomInfographicContentDto(
    val type: String? = null,
    val url: String? = null
)
