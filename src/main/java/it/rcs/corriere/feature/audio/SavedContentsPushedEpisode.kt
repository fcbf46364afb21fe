package it.rcs.corriere.feature.audio

import java.util.UUID

/**
 * An episode pushed to the episode-detail overlay. [presentAsDetail] defaults to `false`;
 * [landingKey] is a fresh random identity for each push unless one is given.
 */
internal data class SavedContentsPushedEpisode(
    val jsonUrl: String,
    val title: String,
    val presentAsDetail: Boolean = false,
    val landingKey: String = UUID.randomUUID().toString(),
)
