package it.rcs.corriere.core.domain.audio.playlist.model

import java.time.LocalDateTime

/**
 * Metadata attached to every audio item.
 */
data class PlaylistMetadata(
    val title: String,
    val author: String?,
    val artworkUrl: String?,
    val durationMs: Long,
    val playbackTimeMs: Long,
    val isCompleted: Boolean,
    val inPlaylist: Boolean,
    val shareUrl: String?,
    val mediaUrl: String?,
    val jsonUrl: String?,
    val contentUrl: String? = null,
    val isPremium: Boolean,
    val episodeNumber: String?,
    val publicationDate: LocalDateTime?,
)
