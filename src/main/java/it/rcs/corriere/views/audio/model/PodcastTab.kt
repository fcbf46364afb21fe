/*
 * Carries a tab's content: topic, podcast, series or generic rows (each null by default), required
 * background color ints, and a mutable article-origin flag.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastTab(
		val topicItems: List<PodcastTopic>? = null,
		val podcastItem: PodcastDetail? = null,
		val serieItem: SerieDetail? = null,
		val genericItems: List<PodcastDetailRow>? = null,
		val backgroundColors: List<Int>,
		var fromAudioArticle: Boolean = false
) : Serializable
