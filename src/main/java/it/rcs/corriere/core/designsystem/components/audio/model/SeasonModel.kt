/*
 * Pairs a season title with its episode items, kept in list order.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class SeasonModel(
    val title: String,
    val episodes: List<EpisodeItemModel>
)
