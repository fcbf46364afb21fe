/*
 * Holds what the player needs for one audio item; mediaUrl is required, while author and
 * artworkUrl may be null.
 */
package it.rcs.corriere.core.domain.audio.player

data class PlayableAudioContent(
    val id: String,
    val title: String,
    val author: String?,
    val artworkUrl: String?,
    val mediaUrl: String,
    val contentType: AudioPlayableContentType,
    val priceType: Int,
)
