/*
 * Groups episode rows under one id, keeping the list order as given.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class EpisodeListModel(
    val id: String,
    val episodes: List<EpisodeItemModel>,
)
