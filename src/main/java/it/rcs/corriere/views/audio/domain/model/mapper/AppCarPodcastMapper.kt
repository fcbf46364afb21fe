/*
 * Maps series, season and episode DTOs to domain models from the top down: a series maps its
 * seasons, and each season maps its episodes. mapNotNull drops any child whose mapping returns
 * null, so one incomplete episode is skipped without discarding its season. A required field that
 * is missing uses the elvis return to abandon the whole object with null.
 */
package it.rcs.corriere.views.audio.domain.model.mapper

import it.rcs.corriere.views.audio.data.remote.model.appcar.CarEpisodeDto
import it.rcs.corriere.views.audio.data.remote.model.appcar.CarPodcastSeasonDto
import it.rcs.corriere.views.audio.data.remote.model.appcar.CarPodcastSerieDto
import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode
import it.rcs.corriere.views.audio.domain.model.CarPodcastSeason
import it.rcs.corriere.views.audio.domain.model.CarSeriePodcastModel
import it.rcs.corriere.views.audio.utils.PodcastUtils

/**
 * Needs id, title, author and artwork. A missing description becomes empty, and a missing seasons
 * list becomes an empty list.
 */
fun CarPodcastSerieDto.toDomain(): CarSeriePodcastModel? {
    return CarSeriePodcastModel(
        id = id ?: return null,
        title = title ?: return null,
        description = description ?: "",
        author = author ?: return null,
        artworkUrl = artworkUrl ?: return null,
        isRecurring = isContinuativo,
        seasons = seasons?.mapNotNull { it.toDomain() } ?: emptyList()
    )
}

fun CarPodcastSeasonDto.toDomain(): CarPodcastSeason? {
    return CarPodcastSeason(
        title = title ?: return null,
        episodes = episodes?.mapNotNull { it.toDomain() } ?: emptyList()
    )
}

/**
 * A missing title, artwork or media URL also yields null. An absent duration falls back to
 * 00:00:00 and zero seconds.
 */
fun CarEpisodeDto.toDomain(): CarPodcastEpisode? {
    if (id == null) return null
    val date = publicationDate?.let { PodcastUtils.parseTimestamp(it) }
    return CarPodcastEpisode(
        id = id,
        title = title ?: return null,
        episodeNumber = episodeNumber ?: "",
        author = author ?: "",
        artworkUrl = artworkUrl ?: return null,
        mediaUrl = mediaUrl ?: return null,
        formattedDuration = formattedDuration ?: "00:00:00",
        durationInSeconds = durationInSeconds ?: 0,
        isPremium = isPremium,
        shareURL = shareURL,
        publicationDate = date
    )
}
