/*
 * Holds one playlist list entry for decoding with kotlinx.serialization. Every property is
 * nullable and defaults to null, so a missing key or a JSON null decodes as null rather than
 * failing.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only contentUrl is renamed, to the JSON key "content_url". Every other property is read under
 * its own Kotlin name.
 */
@Serializable
data class PlaylistListItemDto(
    val uuid: String? = null,
    val type: String? = null,
    val createdAt: String? = null,
    val title: String? = null,
    val url: String? = null,
    @SerialName("content_url") val contentUrl: String? = null,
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
    val playbackTime: Long? = null,
    val isCompleted: Boolean? = null
)
