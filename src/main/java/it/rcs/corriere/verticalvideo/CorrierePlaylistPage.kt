package it.rcs.corriere.verticalvideo

import com.dailymotion.vvstory.model.VVStoryPageResult

/**
 * A playlist page together with the provider and feed lookup maps keyed by video id.
 */
data class CorrierePlaylistPage(
    val pageResult: VVStoryPageResult,
    val providersById: Map<String, String>,
    val feedsById: Map<String, String>,
)
