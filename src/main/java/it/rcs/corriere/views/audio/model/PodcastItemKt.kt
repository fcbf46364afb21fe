/*
 * Converts a PodcastItem and its SpreakerEpisode into a Contents entity; JvmName fixes the Java
 * class name for this top-level function.
 */
@file:JvmName("PodcastItemKt")

package it.rcs.corriere.views.audio.model

import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.parseDateFromTimestampString

/**
 * Null strings become empty and a null duration becomes 0L, while episodeNumber and shareURL pass
 * through nullable.
 */
fun PodcastItem.toContents(type: ContentType, spreakerEpisode: SpreakerEpisode) = Contents(
    id = this.id ?: "",
    title = this.title ?: "",
    author = this.author ?: "",
    artworkUrl = this.imageUrl ?: "",
    duration = spreakerEpisode.duration ?: 0L,
    episodeNumber = this.episodeNumber,
    mediaUrl = spreakerEpisode.playbackUrl ?: "",
    isPremium = this.subscribedOnly,
    publicationDate = spreakerEpisode.publishedDate?.let {
        // Parsed only when publishedDate is non-null; otherwise publicationDate is null.
        parseDateFromTimestampString(it)
    },
    shareURL = this.shareUrl,
    type = type
)
