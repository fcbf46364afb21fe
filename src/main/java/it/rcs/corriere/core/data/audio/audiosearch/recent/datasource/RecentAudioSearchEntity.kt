/*
 * Holds one audio search result as a flat record that kotlinx.serialization can encode and decode.
 */
package it.rcs.corriere.core.data.audio.audiosearch.recent.datasource

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be absent, but id, title, artworkUrl, mediaUrl and
 * contentType have none and must be present.
 */
@Serializable
data class RecentAudioSearchEntity(
    val id: String,
    val title: String,
    val episodeNumber: String = "",
    val author: String = "",
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String = "",
    val durationInSeconds: Int = 0,
    val isPremium: Boolean = false,
    val shareUrl: String? = null,
    val publicationDateLabel: String? = null,
    val contentType: String,
)
