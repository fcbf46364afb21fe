/*
 * Declares the read-only values every saved-audio list item exposes, so one list can render
 * different content types. Duration and date arrive both raw and as preformatted labels.
 */
package it.rcs.corriere.views.audio.model.ui

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import java.util.Date

/**
 * Common UI attributes for displaying content lists items.
 */
interface AudioSavedContentUIModel {
    val id: String
    val title: String
    val author: String
    val artworkUrl: String
    val duration: Long
    val durationLabel: String
    val episodeNumber: String?
    val mediaUrl: String
    val isPremium: Boolean
    val publicationDate: Date?
    val date: Date
    val type: ContentType
    val shareUrl: String?
    val formattedPublicationDate: String
}
