/*
 * Groups a season's episodes under one title, with data-class value equality, and is Serializable.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastSeason(
		val title: String,
		val episodes: List<PodcastEpisode>
) : Serializable
