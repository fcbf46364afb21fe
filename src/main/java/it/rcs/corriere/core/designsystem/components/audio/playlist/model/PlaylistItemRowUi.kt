package it.rcs.corriere.core.designsystem.components.audio.playlist.model

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

/**
 * Dati della riga in UI.
 */
public data class PlaylistItemRowUi(
    val id: String,
    val title: String,
    val authorName: String?,
    val artworkUrl: String?,
    val playbackState: PlaybackState,
    val contentType: PlaylistContentType,
    val shareAvailable: Boolean = false,
)
