/*
 * Immutable grouping of a season title with its list of episodes.
 */
package it.rcs.corriere.views.audio.domain.model

data class CarPodcastSeason(
    val title: String,
    val episodes: List<CarPodcastEpisode>
)
