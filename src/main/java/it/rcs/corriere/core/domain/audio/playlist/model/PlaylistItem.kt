package it.rcs.corriere.core.domain.audio.playlist.model

import java.time.Instant

/**
 * Audio content inside the user's playlist.
 */
data class PlaylistItem(
    val id: String,
    val type: PlaylistContentType,
    val addedDate: Instant,
    val metadata: PlaylistMetadata,
)
