/*
 * Holds style values decoded from JSON by kotlinx.serialization.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when bg is missing; bg_dark defaults to null.
 */
@Serializable
data class StyleDto(
    val bg: String,
    @SerialName("bg_dark") val bgDark: String? = null,
)
