/*
 * Pairs a streaming type with an iframe string and episode ID, both nullable.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastStreamingData(
		val streamingType: PodcastStreamingType,
		val iframe: String?,
		val episodeID: String?
) : Serializable
