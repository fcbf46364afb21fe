/*
 * Turns an audio news DTO into the domain model. It returns null when the id, media URL or artwork
 * URL is missing, and otherwise fills absent text with empty strings, duration with zero and
 * premium with false.
 */
package it.rcs.corriere.views.audio.domain.model.mapper

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioNewsDto
import it.rcs.corriere.views.audio.domain.model.AppCarAudioNewsModel
import it.rcs.corriere.views.audio.utils.PodcastUtils

fun AudioNewsDto.toDomainModel(): AppCarAudioNewsModel? {
    // Copying into locals lets the null check below smart-cast them to non-null.
    val id = id
    val mediaUrl = mediaUrl
    val artworkUrl = artworkUrl

    if (id == null || mediaUrl == null || artworkUrl == null) {
        return null
    }

    return AppCarAudioNewsModel(
        id = id,
        title = title ?: "",
        author = author ?: "",
        artworkUrl = artworkUrl,
        mediaUrl = mediaUrl,
        formattedDuration = formattedDuration ?: "",
        durationInSeconds = durationInSeconds ?: 0,
        isPremium = isPremium == true,
        shareURL = shareUrl ?: "",
        formattedPublicationDate = timestamp,
        publicationDate = publicationDate?.let { PodcastUtils.parseTimestamp(it) }
    )
}
