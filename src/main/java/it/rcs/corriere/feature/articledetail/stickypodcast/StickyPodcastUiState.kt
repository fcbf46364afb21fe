package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerData

/**
 * Final UI state consumed by the Compose layer.
 */
data class StickyPodcastUiState(
    val candidateVisible: Boolean = false,
    val displayed: StickyPodcastMiniPlayerData? = null,
)
