package it.rcs.corriere.core.network.feed.audio.dto.separator

import kotlinx.serialization.Serializable

/**
 * Double separator of the audio feed. It carries no data; only "type" is required, so decoding
 * checks the payload is a separator object.
 */
@Serializable
data class SeparatorDoubleDto(
    val type: String,
)
