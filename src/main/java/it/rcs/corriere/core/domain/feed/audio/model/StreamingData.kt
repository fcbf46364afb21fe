/*
 * An episode counts as playable only when mediaUrl is non-blank.
 */
package it.rcs.corriere.core.domain.feed.audio.model

data class StreamingData(
    val type: String,
    val iframe: String?,
    val mediaUrl: String?,
    val id: String?,
)
