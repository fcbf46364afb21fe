/*
 * A serializable audio news category whose JSON key "audionews" maps to audioNews; any missing
 * field deserializes as null.
 */
package it.rcs.corriere.core.network.audionews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioNewsCategoryDto(
    val id: String? = null,
    val name: String? = null,
    @SerialName("audionews")
    val audioNews: List<AudioNewsItemDto>? = null,
)
