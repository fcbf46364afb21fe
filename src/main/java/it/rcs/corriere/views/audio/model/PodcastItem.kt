/*
 * A Serializable data class for one podcast list entry, with its kind given by type and most
 * fields nullable.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

/**
 * isAudioNews is the only var, so it defaults to false and can change after construction.
 */
data class PodcastItem(
    val type: PodcastItemType,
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
    val separator: Boolean,
    var isAudioNews: Boolean = false
): Serializable
