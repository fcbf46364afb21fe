package it.rcs.corriere.shell.player

import it.rcs.corriere.core.designsystem.components.audio.player.AudioPlayerUiModel

/**
 * UI state for the Audio Player shell overlay.
 *
 * The mini-player is visible when [model] is non-null and the player is not
 * expanded.
 */
data class AudioPlayerUiState(
    val model: AudioPlayerUiModel? = null,
    val isExpanded: Boolean = false,
) {
    /**
     * Computed on each read, so an expanded player hides the mini-player even when a model exists.
     */
    val isMiniPlayerVisible: Boolean
        get() = model != null && !isExpanded
}
