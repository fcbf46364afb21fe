/*
 * Holds a compact audio header in which separator is false unless the payload sets it.
 */
package it.rcs.corriere.core.network.feed.audio.dto.header

import kotlinx.serialization.Serializable

@Serializable
data class HeaderSmallAudioDto(
    val type: String,
    val title: String,
    val separator: Boolean = false
)
