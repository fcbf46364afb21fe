/*
 * Immutable snapshot of one item's display details and listening progress; only contentUrl has a
 * default, so every other field must be passed explicitly.
 */
package it.rcs.corriere.core.domain.audio.listening.model

import java.time.Instant

data class ListeningMetadata(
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
    val publicationDate: Instant?
)
