/*
 * Holds one listening-list entry decoded with kotlinx.serialization, carrying playback progress,
 * playlist state and episode display and media metadata.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a missing key decodes as null instead of
 * failing; only contentUrl reads a snake_case key, content_url.
 */
@Serializable
data class ListeningListItemDto(
    val uuid: String? = null,
    val type: String? = null,
    val playbackTime: Long? = null,
    val isCompleted: Boolean? = null,
    val inPlaylist: Boolean? = null,
    val updatedAt: String? = null,
    val title: String? = null,
    val url: String? = null,
    @SerialName("content_url")
    val contentUrl: String? = null,
    val image: String? = null,
    val headband: String? = null,
    val firstPublicationDate: String? = null,
    val artworkUrl: String? = null,
    val author: String? = null,
    val mediaUrl: String? = null,
    val durationInSeconds: Long? = null,
    val formattedDuration: String? = null,
    val shareUrl: String? = null,
    val episodeNumber: String? = null,
    val isPremium: Boolean? = null,
    val publicationDate: String? = null,
)
