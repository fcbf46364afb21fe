package it.rcs.corriere.views.audio.data.remote.model.appcar

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.domain.model.AppCarSearchResult
import it.rcs.corriere.views.audio.domain.model.SearchEpisodeItem
import it.rcs.corriere.views.audio.utils.PodcastUtils

fun CarSearchDto.toDomain(): AppCarSearchResult? {
	// A missing query rejects the whole response by returning null.
	val query = searchQuery ?: return null
	return AppCarSearchResult(
		searchQuery = query,
		totalResults = totalResults?.toInt() ?: 0,
		results = results?.mapNotNull { it.toDomain() } ?: emptyList()
	)
}

fun CarSearchItemDto.toDomain(): SearchEpisodeItem? {
	val mainId = id ?: return null
	// Without id or mediaUrl the item returns null, and mapNotNull in the list mapping then skips
	// it.
	val playableUrl = mediaUrl ?: return null

	return SearchEpisodeItem(
		id = mainId,
		title = title.orEmpty(),
		episodeNumber = episodeNumber.orEmpty(),
		author = author.orEmpty(),
		artworkUrl = artworkUrl.orEmpty(),
		mediaUrl = playableUrl,
		formattedDuration = formattedDuration ?: "00:00:00",
		durationInSeconds = durationInSeconds?.toInt() ?: 0,
		isPremium = isPremium,
		shareURL = shareURL,
		formattedPublicationDate = timestamp,
		publicationDate = publicationDate?.let(PodcastUtils::parseTimestamp),
		contentType = type?.lowercase()?.let {
			// Matching runs after lowercase, so "Podcast" gives PODCAST; any other type gives a
			// null contentType, not an error.
			when (it) {
				"podcast" -> ContentType.PODCAST
				"audionews" -> ContentType.AUDIO_NEWS
				else -> null
			}
		}
	)
}
