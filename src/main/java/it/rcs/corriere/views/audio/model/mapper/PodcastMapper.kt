package it.rcs.corriere.views.audio.model.mapper

import android.graphics.Color
import android.util.Log
import androidx.core.content.ContextCompat
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.data.remote.model.Duration
import it.rcs.corriere.views.audio.data.remote.model.PodcastResponse
import it.rcs.corriere.views.audio.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.audio.data.remote.model.PodcastTopicResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.Episode
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailItemResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastStreamingDataResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailRowResponse
import it.rcs.corriere.views.audio.model.Partner
import it.rcs.corriere.views.audio.model.PodcastDetail
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastIconType
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastItemType
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastPageItem
import it.rcs.corriere.views.audio.model.PodcastSeason
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.PodcastStreamingType
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.PodcastTopic
import it.rcs.corriere.views.audio.model.SerieDetail
import it.rcs.corriere.views.audio.model.SerieDetailRow

/**
 * Log tag used only when a background colour string cannot be parsed.
 */
private const val TAG = "PodcastMapper"

/**
 * Maps a whole tab, which holds optional topics, an optional podcast detail, an optional serie and
 * generic rows, plus tab-level colours. Null topic and generic lists stay null here, while a
 * serie's null detailItems becomes an empty list.
 */
fun PodcastTabResponse.toDomainModel(): PodcastTab {
    return PodcastTab(
        topicItems = topicItems?.map { parsePodcastTopic(it) },
        podcastItem = podcastDetail?.toDomainModel(),
        serieItem = serieItem?.let {
            // takeIf turns an empty colour list into null, so an empty list and a missing list
            // both fall back to a single default colour.
            SerieDetail(
                id = it.id,
                detailItems = it.detailItems?.map { rowResponse -> parseSerieDetailRow(rowResponse) } ?: emptyList(),
                backgroundColors = it.backgroundColors.takeIf { colors -> !colors.isNullOrEmpty() }
                    ?.map { color ->  parsePodcastBackgroundColorHex(color) }
                    ?: listOf(
                        ContextCompat.getColor(
                            CorriereApplication.appContext!!,
                            R.color.podcast_background
                        )
                    ),
            )
        },
        genericItems = genericItem?.map { parsePodcastDetailRow(it) },
        backgroundColors = backgroundColors.takeIf { colors -> !colors.isNullOrEmpty() }
            ?.map { parsePodcastBackgroundColorHex(it) }
            ?: listOf(ContextCompat.getColor(CorriereApplication.appContext!!, R.color.podcast_background))
    )
}

/**
 * A bad entry is replaced by the default colour rather than dropped, so the output list keeps the
 * input's length. For example, ["#112233", "xyz"] maps to the parsed colour followed by
 * podcast_background.
 */
private fun parsePodcastBackgroundColorHex(color: String): Int {
    return try {
        Color.parseColor(color)
    } catch (ex: Exception) {
        Log.e(TAG, "Error in parseColorHex: ${ex.message}")
        ContextCompat.getColor(CorriereApplication.appContext!!, R.color.podcast_background)
    }
}

/**
 * A null response, or a type that matches no PodcastListType constant exactly (valueOf is
 * case-sensitive), yields NONE. Page items are kept only for TOPIC_LIST_PAGINATED, and any other
 * type gets an empty pageItems even when the response carries pages.
 */
private fun parsePodcastTopic(topicResponse: PodcastTopicResponse?): PodcastTopic {
    val listType = try {
        topicResponse?.let {
            PodcastListType.valueOf(it.type)
        } ?: PodcastListType.NONE
    } catch (_: Exception) {
        PodcastListType.NONE
    }
    return PodcastTopic(
        title = topicResponse?.title,
        subtitle = topicResponse?.subtitle,
        type = listType,
        podcastItems = topicResponse?.podcastItems?.map { parsePodcastItem(it) } ?: emptyList(),
        pageItems = if (listType == PodcastListType.TOPIC_LIST_PAGINATED) {
            topicResponse?.pageItems?.map { pageResponse ->
                PodcastPageItem(
                    pageTitle = pageResponse.pageTitle,
                    podcastItems = pageResponse.podcastItems?.map { podcastResponse ->
                        parsePodcastItem(podcastResponse)
                    } ?: emptyList()
                )
            } ?: emptyList()
        } else {
            emptyList()
        },
        jsonUrl = topicResponse?.jsonUrl,
        separator = topicResponse?.separator ?: false,
    )
}

/**
 * A null response still produces an item, with type NONE, null fields, isAvailable true and
 * separator false.
 */
private fun parsePodcastItem(podcastResponse: PodcastResponse?): PodcastItem {
    val itemType = try {
        podcastResponse?.let {
            PodcastItemType.valueOf(it.type)
        } ?: PodcastItemType.NONE
    } catch (_: Exception) {
        PodcastItemType.NONE
    }
    return PodcastItem(
        type = itemType,
        id = podcastResponse?.id,
        imageUrl = podcastResponse?.imageUrl,
        iconType = try {
            podcastResponse?.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (ex: Exception) {
            PodcastIconType.NONE
        },
        title = podcastResponse?.title,
        author = enrichAuthor(podcastResponse?.author),
        shareUrl = podcastResponse?.shareUrl,
        notificationId = podcastResponse?.notificationId,
        subscribedOnly = parsePriceType(podcastResponse?.priceType),
        durationLabel = durationToLabelString(podcastResponse?.duration),
        description = podcastResponse?.description,
        episodeNumber = podcastResponse?.episodeNumber,
        availableFromDate = podcastResponse?.availableFromDate,
        isAvailable = podcastResponse?.isAvailable ?: true,
        jsonUrl = podcastResponse?.jsonUrl,
        jsonSerieUrl = podcastResponse?.jsonSerieUrl,
        separator = podcastResponse?.separator ?: false,
    )
}

/**
 * availableFromDate is not copied raw. It is formatted into the podcast_available_from_date_label
 * resource, so the episode carries a display string.
 */
private fun parseEpisode(episodeItem: Episode): PodcastEpisode {
    return PodcastEpisode(
        id = episodeItem.id,
        title = episodeItem.title,
        author = enrichAuthor(episodeItem.author),
        imageUrl = episodeItem.imageUrl,
        iconType = try {
            episodeItem.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (ex: Exception) {
            PodcastIconType.NONE
        },
        episodeNumber = episodeItem.episodeNumber,
        shareUrl = episodeItem.shareUrl,
        subscribedOnly = parsePriceType(episodeItem.priceType),
        durationLabel = durationToLabelString(episodeItem.duration),
        availableFromDate = CorriereApplication.appContext!!.getString(
            R.string.podcast_available_from_date_label,
            episodeItem.availableFromDate,
        ),
        jsonUrl = episodeItem.jsonUrl,
        isAvailable = episodeItem.isAvailable ?: true,
        separator = episodeItem.separator ?: false
    )
}

/**
 * Colours come from the outer response first, then from podcastItem, then the single default. Each
 * PODCAST_HEADER row is enriched with the streaming data, author and jsonUrl of the first row in
 * the list that has each one non-null. That row may be a different row for each value, or the
 * header row itself.
 */
fun PodcastDetailResponse.toDomainModel(): PodcastDetail {
    val colors = if (!this.backgroundColors.isNullOrEmpty()) {
        backgroundColors.map { parsePodcastBackgroundColorHex(it) }
    } else {
        if (!this.podcastItem.backgroundColors.isNullOrEmpty()) {
            this.podcastItem.backgroundColors.map { parsePodcastBackgroundColorHex(it) }
        } else {
            listOf(ContextCompat.getColor(CorriereApplication.appContext!!, R.color.podcast_background))
        }
    }

    // A missing id becomes an empty string, so PodcastDetail always gets a non-null id.
    return PodcastDetail(
        id = podcastItem.id ?: "",
        detailItems = podcastItem.detailItems?.map { rowResponse ->
            if (rowResponse.type == "PODCAST_HEADER") {
                // Each of these lookups scans the full row list again for every header row.
                val streamingData = podcastItem.detailItems.firstOrNull {
                    it.streamingData != null
                }?.streamingData
                val author = podcastItem.detailItems.firstOrNull {
                    it.author != null
                }?.author
                val jsonUrl = podcastItem.detailItems.firstOrNull {
                    it.jsonUrl != null
                }?.jsonUrl
                parsePodcastDetailRow(
                    detailResponse = rowResponse,
                    streamingData = streamingData,
                    author = author,
                    jsonUrl = jsonUrl
                )
            } else {
                parsePodcastDetailRow(rowResponse)
            }
        } ?: emptyList(),
        backgroundColors = colors
    )
}

/**
 * Maps a single podcast item without the header enrichment. Colours come only from this item and
 * fall back to the default when missing or empty.
 */
fun PodcastDetailItemResponse.toDomainModel(): PodcastDetail {
    return PodcastDetail(
        id = id ?: "",
        detailItems = detailItems?.map { rowResponse ->
            parsePodcastDetailRow(rowResponse)
        } ?: emptyList(),
        backgroundColors = backgroundColors.takeIf { colors -> !colors.isNullOrEmpty() }?.map {
                colorStr ->
            parsePodcastBackgroundColorHex(colorStr)
        } ?: listOf(ContextCompat.getColor(CorriereApplication.appContext!!, R.color.podcast_background))
    )
}

/**
 * The optional parameters are fallbacks taken from sibling rows. The row's own author and
 * streaming values win over them, but a passed jsonUrl overrides the row's own jsonUrl. isPremium
 * is set when any nested item has priceType 2, independent of the row's own priceType.
 */
private fun parsePodcastDetailRow(
    detailResponse: PodcastDetailRowResponse,
    streamingData: PodcastStreamingDataResponse? = null,
    author: String? = null,
    jsonUrl:String? = null
): PodcastDetailRow {
    return PodcastDetailRow(
        type =  try {
            // The row type must match a constant name exactly. Unlike the streaming type below, it
            // is not uppercased.
            PodcastListType.valueOf(detailResponse.type)
        } catch (ex : Exception) {
            PodcastListType.NONE
        },
        title = detailResponse.title,
        subtitle = detailResponse.subtitle,
        description = detailResponse.description,
        imageUrl = detailResponse.imageUrl,
        iconType = try {
            detailResponse.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (ex: Exception) {
            PodcastIconType.NONE
        },
        author = enrichAuthor(detailResponse.author ?: author),
        episodeNumber = detailResponse.episodeNumber,
        shareUrl = detailResponse.shareUrl,
        notificationId = detailResponse.notificationId,
        subscribedOnly = parsePriceType(detailResponse.priceType),
        separator = detailResponse.separator ?: false,
        streamingData = PodcastStreamingData(
            streamingType = try {
                // The type is uppercased, so a lowercase string can still match a constant name.
                // If the row's own streaming type is invalid, valueOf throws and the result is
                // NONE without trying the fallback streaming data.
                detailResponse.streamingData?.let {
                    PodcastStreamingType.valueOf(it.type.uppercase())
                } ?: streamingData?.let {
                    PodcastStreamingType.valueOf(it.type.uppercase())
                } ?: PodcastStreamingType.NONE
            } catch (ex: Exception) {
                PodcastStreamingType.NONE
            },
            iframe = detailResponse.streamingData?.iframe ?: streamingData?.iframe,
            episodeID = detailResponse.streamingData?.id ?: streamingData?.id
        ),
        previousPodcastJsonUrl = detailResponse.previousPodcastJsonUrl,
        nextPodcastJsonUrl = detailResponse.nextPodcastJsonUrl,
        transcription = detailResponse.transcription,
        availableFromDate = detailResponse.availableFromDate,
        isAvailable = detailResponse.isAvailable ?: true,
        jsonUrl = jsonUrl ?: detailResponse.jsonUrl,
        episodes = detailResponse.episodes?.map {
            parseEpisode(it)
        } ?: emptyList(),
        items = detailResponse.items?.map {
            // The same nested items list is also scanned for priceType 2 to set isPremium.
            parsePodcastItem(it)
        } ?: emptyList(),
        isPremium = detailResponse.items?.firstOrNull { podcastResponse ->
                podcastResponse.priceType == 2
            } != null,
        episodeId = detailResponse.episodeId
    )
}

/**
 * Uses the same colour priority as the podcast detail: outer response, then serie, then the single
 * default colour.
 */
fun SerieDetailResponse.toDomainModel(): SerieDetail {
    val colors = if (!this.backgroundColors.isNullOrEmpty()) {
        backgroundColors.map { parsePodcastBackgroundColorHex(it) }
    } else {
        if (!this.serie.backgroundColors.isNullOrEmpty()) {
            this.serie.backgroundColors.map { parsePodcastBackgroundColorHex(it) }
        } else {
            listOf(ContextCompat.getColor(CorriereApplication.appContext!!, R.color.podcast_background))
        }
    }

    return SerieDetail(
        id = serie.id,
        detailItems = serie.detailItems?.map { rowResponse ->
            parseSerieDetailRow(rowResponse)
        } ?: emptyList(),
        backgroundColors = colors
    )
}

/**
 * Unlike podcast rows, streaming data here has no sibling fallback. showLoadMoreEpisodes is true
 * only when there is exactly one season and it has more than 30 episodes. One season of 31 gives
 * true, while two seasons of 40 each give false.
 */
private fun parseSerieDetailRow(detailResponse: SerieDetailRowResponse): SerieDetailRow {
    return SerieDetailRow(
        type =  try {
            PodcastListType.valueOf(detailResponse.type)
        } catch (ex : Exception) {
            PodcastListType.NONE
        },
        partners = detailResponse.partners?.map {
            Partner(
                name = it.name,
                imageUrl = it.imageUrl,
            )
        } ?: emptyList(),
        title = detailResponse.title,
        subtitle = detailResponse.subtitle,
        author = enrichAuthor(detailResponse.author),
        description = detailResponse.description,
        imageUrl = detailResponse.imageUrl,
        iconType = try {
            detailResponse.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (ex: Exception) {
            PodcastIconType.NONE
        },
        shareUrl = detailResponse.shareUrl,
        notificationId = detailResponse.notificationId,
        jsonUrl = detailResponse.jsonUrl,
        subscribedOnly = parsePriceType(detailResponse.priceType),
        showLoadMoreEpisodes = detailResponse.seasons?.size == 1 && !detailResponse.seasons.first().episodes.isNullOrEmpty() && detailResponse.seasons.first().episodes!!.size > 30,
        separator = detailResponse.separator ?: false,
        streamingData = PodcastStreamingData(
            streamingType = try {
                // The uppercased lookup matches the podcast rows, and an invalid or missing type
                // gives NONE.
                detailResponse.streamingData?.let {
                    PodcastStreamingType.valueOf(it.type.uppercase())
                } ?: PodcastStreamingType.NONE
            } catch (ex: Exception) {
                PodcastStreamingType.NONE
            },
            iframe = detailResponse.streamingData?.iframe,
            episodeID = detailResponse.streamingData?.id
        ),
        episodesLabel = detailResponse.episodesLabel,
        seasonsLabel = detailResponse.seasonsLabel,
        seasons = detailResponse.seasons?.map {
            // A season with null episodes becomes an empty episode list, and its title is kept as
            // it is.
            PodcastSeason(
                title = it.title,
                episodes = it.episodes?.map { epResponse ->
                    parseEpisode(epResponse)
                } ?: emptyList()
            )
        } ?: emptyList(),
        items = detailResponse.items?.map { response ->
            parsePodcastItem(response)
        } ?: emptyList(),
    )
}

/**
 * Hours and minutes are appended when positive, using the singular resource for 1 and the plural
 * one otherwise. Seconds appear only when hours and minutes are both zero. For example, 1h 5m 30s
 * gives podcast_hour_label(1) + podcast_minutes_label(5), with the seconds dropped, and 0h 0m 1s
 * gives podcast_second_label(1). A null duration returns null, and an all-zero duration returns an
 * empty string.
 */
fun durationToLabelString(duration: Duration?): String? {
    // The context is nullable and dereferenced only when a label part is needed, so null or
    // all-zero durations never touch it.
    val context = CorriereApplication.appContext
    return duration?.let {
        var label = ""
        if (it.hours > 0) {
            if (it.hours > 1) {
                label += context!!.getString(R.string.podcast_hours_label, it.hours)
            } else {
                label += context!!.getString(R.string.podcast_hour_label, it.hours)
            }
        }
        if (it.minutes > 0) {
            if (it.minutes > 1) {
                label += context!!.getString(R.string.podcast_minutes_label, it.minutes)
            } else {
                label += context!!.getString(R.string.podcast_minute_label, it.minutes)
            }
        }
        // The seconds are shown only for sub-minute durations, so any non-zero hour or minute
        // hides them.
        if (it.minutes == 0 && it.hours == 0 && it.seconds > 0) {
            if (it.seconds > 1) {
                label += context!!.getString(R.string.podcast_seconds_label, it.seconds)
            } else {
                label += context!!.getString(R.string.podcast_second_label, it.seconds)
            }
        }

        // Parts are joined with no separator added, so spacing comes from the resource strings,
        // and trim removes leading and trailing whitespace.
        label.trim()
    }
}

/**
 * Only the value 2 marks content as subscriber-only, and null or any other value gives false.
 */
private fun parsePriceType(priceType: Int?): Boolean {
    return priceType?.let {
        when (it) {
            2 -> {
                true
            }
            else -> {
                false
            }
        }
    } ?: false
}

/**
 * Prepends the R.string.di text unless the author already contains it anywhere, ignoring case. The
 * prefix and the name are joined directly with no separator added, and a null author stays null.
 */
fun enrichAuthor(author: String?) : String? {
    return author?.let { authorLabel ->
        val preString = CorriereApplication.appContext!!.getString(R.string.di)
        // Because contains checks the whole string, an author with the prefix text in the middle
        // of the name is also left unchanged.
        if (!authorLabel.contains(preString, true)) {
            preString + authorLabel
        } else authorLabel
    }
}
