/*
 * Serializable row in a podcast list, whose kind is given by its type field.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

/**
 * Only type, iconType, subscribedOnly, isAvailable and separator are non-null here; unlike
 * PodcastEpisode, even id and title may be null.
 */
data class PodcastItem(
    val type : PodcastItemType,
    val id: String?,
    val imageUrl: String?,
    val iconType: PodcastIconType,
    val title: String?,
    val author: String?,
    val shareUrl: String?,
    val notificationId: String?,
    val subscribedOnly: Boolean,
    val durationLabel: String?,
    val description: String?,
    val episodeNumber: String?,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val jsonUrl: String?,
    val jsonSerieUrl: String?,
    val separator: Boolean
) : Serializable
