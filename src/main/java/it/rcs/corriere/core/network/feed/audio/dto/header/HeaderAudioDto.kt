/*
 * Holds an audio header decoded with kotlinx.serialization: type and title are required, while
 * description and json_url become null when missing.
 */
package it.rcs.corriere.core.network.feed.audio.dto.header

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HeaderAudioDto(
    val type: String,
    val title: String,
    val description: String? = null,
    @SerialName("json_url")
    val jsonUrl: String? = null
)
