/*
 * Describes a topic section by its list type, with nullable title, subtitle and JSON URL, plus
 * item lists and a separator flag.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastTopic(
		val title: String?,
		val subtitle: String?,
		val type: PodcastListType,
		val podcastItems: List<PodcastItem>,
		val pageItems: List<PodcastPageItem>,
		val jsonUrl: String?,
		val separator: Boolean
) : Serializable
