package it.rcs.corriere.core.designsystem.components.audio.playlist

/**
 * One option in the filter dropdown.
 */
data class PlaylistFilterOption(
    val label: String,
    val onClick: () -> Unit,
)
