package it.rcs.corriere.feature.audio.search.ui

import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi

/**
 * Sezione UI della lista risultati (header + righe).
 */
data class AudioSearchSectionUi(
    val key: String,
    val title: String,
    /** Tag del testo intestazione sezione. */
    val headerTestTag: String,
    val rows: List<PlaylistItemRowUi>,
)
