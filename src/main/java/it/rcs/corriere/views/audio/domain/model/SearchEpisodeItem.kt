/*
 * Holds one episode entry with formatted strings next to raw values, such as duration as text and
 * as whole seconds, and publication date as text and as a Date.
 */
package it.rcs.corriere.views.audio.domain.model

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import java.util.Date

/**
 * Share URL, formatted date, date and content type may be null, so callers must handle their
 * absence.
 */
data class SearchEpisodeItem(
    val id: String,
    val title: String,
    val episodeNumber: String,
    val author: String,
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String,
    val durationInSeconds: Int,
    val isPremium: Boolean,
    val shareURL: String?,
    val formattedPublicationDate: String?,
    val publicationDate: Date?,
    val contentType: ContentType?
)
