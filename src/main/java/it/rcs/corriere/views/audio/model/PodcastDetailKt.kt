/*
 * Two extension functions build a Contents record tagged with the caller's ContentType. One builds
 * it from a podcast episode and the other from a detail row. Both take duration, playback URL and
 * publication date from the paired SpreakerEpisode rather than from the source object.
 */
@file:JvmName("PodcastDetailKt")

package it.rcs.corriere.views.audio.model

import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.parseDateFromTimestampString

fun PodcastEpisode.toContents(
    type: ContentType,
    spreakerEpisode: SpreakerEpisode
): Contents {
    // A missing Spreaker duration becomes 0L and a missing playback URL an empty string. The date
    // is parsed only when present, otherwise it stays null.
    return Contents(
        id = id,
        title = title,
        author = author ?: "",
        artworkUrl = imageUrl ?: "",
        duration = spreakerEpisode.duration ?: 0L,
        episodeNumber = episodeNumber,
        mediaUrl = spreakerEpisode.playbackUrl ?: "",
        isPremium = subscribedOnly,
        publicationDate = spreakerEpisode.publishedDate?.let { parseDateFromTimestampString(it) },
        shareURL = shareUrl,
        type = type
    )

}

/**
 * Each missing row field becomes an empty string, so a row with no episode ID still yields
 * Contents with an empty id.
 */
fun PodcastDetailRow.toContents(
    type: ContentType,
    spreakerEpisode: SpreakerEpisode
): Contents {
    return Contents(
        id = episodeId ?: "",
        title = title ?: "",
        author = author ?: "",
        artworkUrl = imageUrl ?: "",
        duration = spreakerEpisode.duration ?: 0L,
        episodeNumber = episodeNumber ?: "",
        mediaUrl = spreakerEpisode.playbackUrl ?: "",
        isPremium = isPremium,
        publicationDate = spreakerEpisode.publishedDate?.let { parseDateFromTimestampString(it) },
        shareURL = shareUrl ?: "",
        type = type
    )
}
