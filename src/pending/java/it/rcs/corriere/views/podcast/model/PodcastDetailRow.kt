/*
 * Carries one podcast detail row's values: display texts, streaming data, previous and next JSON
 * URLs, availability, and nested episode and item lists, immutable and Java-serializable.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

/**
 * Serializing a row also writes its streaming data, episodes and items, so their types must be
 * Serializable as well.
 */
data class PodcastDetailRow(
    val type: PodcastListType,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val iconType: PodcastIconType,
    val author: String?,
    val episodeNumber: String?,
    val shareUrl: String?,
    val notificationId: String?,
    val subscribedOnly: Boolean,
    val separator: Boolean,
    val streamingData: PodcastStreamingData?,
    val previousPodcastJsonUrl: String?,
    val nextPodcastJsonUrl: String?,
    val transcription: String?,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val episodes: List<PodcastEpisode>,
    val jsonUrl: String?,
    val items: List<PodcastItem>
): Serializable
