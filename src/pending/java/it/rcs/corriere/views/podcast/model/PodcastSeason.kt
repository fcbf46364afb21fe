/*
 * Serializable group of episodes under one season title, kept in list order.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastSeason(
    val title: String,
    val episodes: List<PodcastEpisode>
) : Serializable
