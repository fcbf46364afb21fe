package it.rcs.corriere.views.podcast.model.mapper

import android.graphics.Color
import android.util.Log
import androidx.core.content.ContextCompat
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.podcast.data.remote.model.Duration
import it.rcs.corriere.views.podcast.data.remote.model.PodcastResponse
import it.rcs.corriere.views.podcast.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.podcast.data.remote.model.PodcastTopicResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.Episode
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailItemResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.SerieDetailResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.SerieDetailRowResponse
import it.rcs.corriere.views.podcast.model.PodcastDetail
import it.rcs.corriere.views.podcast.model.PodcastDetailRow
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastIconType
import it.rcs.corriere.views.podcast.model.PodcastItem
import it.rcs.corriere.views.podcast.model.PodcastItemType
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.model.PodcastPageItem
import it.rcs.corriere.views.podcast.model.PodcastSeason
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.PodcastStreamingType
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.PodcastTopic
import it.rcs.corriere.views.podcast.model.SerieDetail
import it.rcs.corriere.views.podcast.model.SerieDetailRow

/**
 * Log tag used only by parsePodcastBackgroundColorHex when a colour string fails to parse.
 */
private const val TAG = "PodcastMapper"

/**
 * Maps a whole tab: its topics, an optional podcast detail, an optional serie and generic rows.
 * Null topicItems, podcastDetail, serieItem or genericItem stay null here rather than becoming
 * empty, while a present serie with null detailItems gets an empty item list. The tab colours and
 * the serie colours are resolved independently, and each falls back to a single podcast_background
 * colour when its list is null or empty.
 */
fun PodcastTabResponse.toDomainModel(): PodcastTab {
    return PodcastTab(
        topicItems = topicItems?.map { it.parsePodcastTopic() },
        podcastDetail = podcastDetail?.toDomainModel(),
        serie = serieItem?.let { serieItemResponse ->
            SerieDetail(
                id = serieItemResponse.id,
                items = serieItemResponse.detailItems?.map {
                    parseSerieDetailRow(it)
                } ?: listOf(),
                backgroundColors = if (!serieItemResponse.backgroundColors.isNullOrEmpty()) {
                    serieItemResponse.backgroundColors.map {
                        parsePodcastBackgroundColorHex(it)
                    }
                } else {
                    listOf(
                        ContextCompat.getColor(
                            CorriereApplication.appContext, R.color.podcast_background
                        )
                    )
                }
            )
        },
        genericItems = genericItem?.map {
            parsePodcastDetailRow(it)
        },
        backgroundColors = if (!backgroundColors.isNullOrEmpty()) {
            backgroundColors?.map {
                parsePodcastBackgroundColorHex(it)
            }
        } else {
            listOf(
                ContextCompat.getColor(
                    CorriereApplication.appContext, R.color.podcast_background
                )
            )
        }
    )
}

/**
 * Maps a detail response, reading everything except the colours from its nested podcastItem.
 */
fun PodcastDetailResponse.toDomainModel(): PodcastDetail {
    // Colour precedence is the response's own list first, then podcastItem's list, then the single
    // default colour; e.g. an empty top-level list with podcastItem colours ["#000000"] yields
    // black.
    val colors = if (!this.backgroundColors.isNullOrEmpty()) {
        this.backgroundColors.map {
            parsePodcastBackgroundColorHex(it)
        }
    } else if (!this.podcastItem.backgroundColors.isNullOrEmpty()) {
        this.podcastItem.backgroundColors.map {
            parsePodcastBackgroundColorHex(it)
        }
    } else {
        listOf(
            ContextCompat.getColor(
                CorriereApplication.appContext, R.color.podcast_background
            )
        )
    }

    // A null podcastItem id becomes an empty string and null detailItems become an empty list, so
    // the detail never carries null for either.
    return PodcastDetail(
        id = this.podcastItem.id ?: "",
        detailItems = this.podcastItem.detailItems?.map {
            parsePodcastDetailRow(it)
        } ?: listOf(),
        backgroundColors = colors
    )

}


/**
 * Builds a detail from an item response directly; unlike PodcastDetailResponse there is no nested
 * object to fall back to for colours. Rows are collected in response order into a mutable list,
 * and null detailItems leave that list empty.
 */
fun PodcastDetailItemResponse.toDomainModel(): PodcastDetail {

    val detailItemsArray = mutableListOf<PodcastDetailRow>()

    this.detailItems?.forEach {
        parsePodcastDetailRow(it).also { row ->
            detailItemsArray.add(
                row
            )
        }
    }

    val colors = if (!this.backgroundColors.isNullOrEmpty()) {
        this.backgroundColors.map {
            parsePodcastBackgroundColorHex(it)
        }
    } else {
        listOf(
            ContextCompat.getColor(
                CorriereApplication.appContext, R.color.podcast_background
            )
        )
    }

    return PodcastDetail(
        id = this.id ?: "",
        detailItems = detailItemsArray,
        backgroundColors = colors
    )

}

fun SerieDetailResponse.toDomainModel(): SerieDetail {
    val colors = if (!this.backgroundColors.isNullOrEmpty()) {
        this.backgroundColors.map {
            parsePodcastBackgroundColorHex(it)
        }
    } else if (!this.serie.backgroundColors.isNullOrEmpty()) {
        this.serie.backgroundColors.map {
            parsePodcastBackgroundColorHex(it)
        }
    } else {
        listOf(
            ContextCompat.getColor(
                CorriereApplication.appContext, R.color.podcast_background
            )
        )
    }

    return SerieDetail(
        id = this.serie.id,
        items = this.serie.detailItems?.map {
            parseSerieDetailRow(it)
        } ?: listOf(),
        backgroundColors = colors
    )
}

/**
 * Converts one detail row; separator defaults to false and isAvailable to true, and null episodes
 * or items become empty lists.
 */
private fun parsePodcastDetailRow(detailResponse: PodcastDetailRowResponse): PodcastDetailRow {
    return PodcastDetailRow(
        type = try {
            // valueOf matches only the exact constant name, so a type that differs in letter case,
            // or any unknown type, reaches the catch and maps to PodcastListType.NONE.
            PodcastListType.valueOf(detailResponse.type)
        } catch (e: Exception) {
            PodcastListType.NONE
        },
        title = detailResponse.title,
        subTitle = detailResponse.subtitle,
        description = detailResponse.description,
        imageUrl = detailResponse.imageUrl,
        iconType = try {
            // A null iconType gives NONE without throwing; an unknown name throws inside valueOf
            // and the catch also yields NONE.
            detailResponse.iconType?.let { PodcastIconType.valueOf(it) } ?: PodcastIconType.NONE
        } catch (e: Exception) {
            PodcastIconType.NONE
        },
        author = enrichAuthor(detailResponse.author),
        episodeNumber = detailResponse.episodeNumber,
        shareUrl = detailResponse.shareUrl,
        notificationId = detailResponse.notificationId,
        priceType = parsePriceType(detailResponse.priceType),
        separator = detailResponse.separator ?: false,
        streamingData = PodcastStreamingData(
            type = try {
                // Only the streaming type is upper-cased before lookup, while list and icon types
                // are not; a missing streamingData gives NONE, and its iframe then stays null.
                detailResponse.streamingData?.let {
                    PodcastStreamingType.valueOf(it.type.uppercase())
                } ?: PodcastStreamingType.NONE
            } catch (e: Exception) {
                PodcastStreamingType.NONE
            },
            iframe = detailResponse.streamingData?.iframe
        ),
        previousPodcastJsonUrl = detailResponse.previousPodcastJsonUrl,
        nextPodcastJsonUrl = detailResponse.nextPodcastJsonUrl,
        transcription = detailResponse.transcription,
        availableFromDate = detailResponse.availableFromDate,
        isAvailable = detailResponse.isAvailable ?: true,
        jsonUrl = detailResponse.jsonUrl,
        episodes = detailResponse.episodes?.map {
            it.parseEpisode()
        } ?: listOf(),
        items = detailResponse.items?.map {
            it.parsePodcastItem()
        } ?: listOf(),
    )
}

/**
 * Converts one serie row, parsing type, icon and streaming data the same way as
 * parsePodcastDetailRow. It also maps partners and seasons, turning each null list into an empty
 * one.
 */
private fun parseSerieDetailRow(detailResponse: SerieDetailRowResponse): SerieDetailRow {
    return SerieDetailRow(
        type = try {
            PodcastListType.valueOf(detailResponse.type)
        } catch (e: Exception) {
            PodcastListType.NONE
        },
        partners = detailResponse.partners?.map { partner ->
            it.rcs.corriere.views.podcast.model.Partner(
                name = partner.name,
                imageUrl = partner.imageUrl
            )
        } ?: listOf(),
        title = detailResponse.title,
        subTitle = detailResponse.subtitle,
        author = enrichAuthor(detailResponse.author),
        description = detailResponse.description,
        imageUrl = detailResponse.imageUrl,
        iconType = try {
            detailResponse.iconType?.let { PodcastIconType.valueOf(it) } ?: PodcastIconType.NONE
        } catch (e: Exception) {
            PodcastIconType.NONE
        },
        shareUrl = detailResponse.shareUrl,
        notificationId = detailResponse.notificationId,
        jsonUrl = detailResponse.jsonUrl,
        priceType = parsePriceType(detailResponse.priceType),
        // only a single season with more than 30 episodes
        isVideo = detailResponse.seasons?.singleOrNull()?.episodes?.let {
            it.isNotEmpty() && it.size > 30
        } ?: false,
        separator = detailResponse.separator ?: false,
        streamingData = PodcastStreamingData(
            type = try {
                detailResponse.streamingData?.let {
                    PodcastStreamingType.valueOf(it.type.uppercase())
                } ?: PodcastStreamingType.NONE
            } catch (e: Exception) {
                PodcastStreamingType.NONE
            },
            iframe = detailResponse.streamingData?.iframe
        ),
        episodesLabel = detailResponse.episodesLabel,
        seasonsLabel = detailResponse.seasonsLabel,
        seasons = detailResponse.seasons?.map { season ->
            PodcastSeason(
                title = season.title,
                episodes = season.episodes?.map {
                    it.parseEpisode()
                } ?: listOf()
            )
        } ?: listOf(),
        items = detailResponse.items?.map {
            it.parsePodcastItem()
        } ?: listOf(),
    )
}

/**
 * Accepts a null topic and still returns a topic with null texts, type NONE and empty lists, so a
 * null entry in topicItems does not break the tab.
 */
private fun PodcastTopicResponse?.parsePodcastTopic(): PodcastTopic {
    return PodcastTopic(
        title = this?.title,
        subTitle = this?.subtitle,
        type = try {
            this?.let { PodcastListType.valueOf(it.type) } ?: PodcastListType.NONE
        } catch (e: Exception) {
            PodcastListType.NONE
        },
        items = this?.podcastItems?.map { it.parsePodcastItem() } ?: listOf(),
        pageItems = if (try {
                this?.let { PodcastListType.valueOf(it.type) } ?: PodcastListType.NONE
            } catch (e: Exception) {
                PodcastListType.NONE
            } == PodcastListType.TOPIC_LIST_PAGINATED)
            this?.pageItems?.map { page ->
                PodcastPageItem(
                    pageTitle = page.pageTitle,
                    items = page.podcastItems?.map {
                        it.parsePodcastItem()
                    } ?: listOf()
                )
            } ?: listOf()
        else listOf(),
        jsonUrl = this?.jsonUrl,
        separator = this?.separator ?: false
    )
}

/**
 * Accepts a null response, like parsePodcastTopic, and then yields an item of type NONE with null
 * fields, isAvailable true and separator false. The duration becomes a display label, and the
 * author gets the prefix from enrichAuthor.
 */
private fun PodcastResponse?.parsePodcastItem(): PodcastItem {
    return PodcastItem(
        type = try {
            this?.type?.let {
                PodcastItemType.valueOf(it)
            } ?: PodcastItemType.NONE
        } catch (e: Exception) {
            PodcastItemType.NONE
        },
        id = this?.id,
        imageUrl = this?.imageUrl,
        iconType = try {
            this?.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (e: Exception) {
            PodcastIconType.NONE
        },
        title = this?.title,
        author = enrichAuthor(this?.author),
        shareUrl = this?.shareUrl,
        notificationId = this?.notificationId,
        priceType = parsePriceType(this?.priceType),
        duration = durationToLabelString(this?.duration),
        description = this?.description,
        episodeNumber = this?.episodeNumber,
        availableFromDate = this?.availableFromDate,
        isAvailable = this?.isAvailable ?: true,
        jsonUrl = this?.jsonUrl,
        jsonSerieUrl = this?.jsonSerieUrl,
        separator = this?.separator ?: false
    )
}

/**
 * Maps one episode. Unlike parsePodcastItem the receiver is non-null, and availableFromDate is
 * always passed through the podcast_available_from_date_label format instead of being copied as
 * is.
 */
private fun Episode.parseEpisode(): PodcastEpisode {
    return PodcastEpisode(
        id = this.id,
        title = this.title,
        author = enrichAuthor(this.author),
        imageUrl = this.imageUrl,
        iconType = try {
            this.iconType?.let {
                PodcastIconType.valueOf(it)
            } ?: PodcastIconType.NONE
        } catch (e: Exception) {
            PodcastIconType.NONE
        },
        episodeNumber = this.episodeNumber,
        shareUrl = this.shareUrl,
        priceType = parsePriceType(this.priceType),
        duration = durationToLabelString(this.duration),
        availableFromDate = CorriereApplication.appContext.getString(
            R.string.podcast_available_from_date_label, this.availableFromDate
        ),
        jsonUrl = this.jsonUrl,
        isAvailable = this.isAvailable ?: true,
        separator = this.separator ?: false
    )
}

/**
 * Color.parseColor throws on a string that is neither a supported hex form nor a known colour
 * name. The error is logged and only that entry becomes podcast_background.
 */
private fun parsePodcastBackgroundColorHex(color: String): Int {
    return try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Log.e(TAG, "Error in parseColorHex: ${e.message}")
        ContextCompat.getColor(
            CorriereApplication.appContext, R.color.podcast_background
        )
    }
}

/**
 * Prefixes the author with the R.string.di text unless the author already contains that text,
 * compared ignoring case; a null author stays null.
 */
fun enrichAuthor(author: String?): String? {
    return author?.run {
        CorriereApplication.appContext.getString(R.string.di)
            .let {
                // The check is a substring match, not a prefix match. With a prefix text P, author
                // "ABC" becomes "PABC", while "xpabc" is left unchanged because it contains "p".
                if (author.contains(it, ignoreCase = true)) {
                    author
                } else {
                    "$it$author"
                }
            }
    }
}

/**
 * Builds a label from hours and minutes only. A null duration gives null, while zero hours and
 * zero minutes give an empty string rather than null.
 */
private fun durationToLabelString(duration: Duration?): String? {
    val appContext = CorriereApplication.appContext
    return if (duration != null) {
        var durationText = StringBuilder("")
        // Exactly 1 hour uses the singular hour resource and more than 1 the plural one, while
        // zero or negative hours add nothing.
        if (duration.hours > 0) {
            when {
                duration.hours > 1 -> {
                    durationText.append(
                        appContext.getString(
                            R.string.podcast_hours_label, duration.hours
                        )
                    )
                }

                else -> {
                    durationText.append(
                        appContext.getString(
                            R.string.podcast_hour_label, duration.hours
                        )
                    )
                }
            }
        }
        // Minutes follow the same singular and plural rule and are appended after any hours label,
        // so hours 1 and minutes 5 give the singular hour label followed by the plural minutes
        // label.
        if (duration.minutes > 0) {
            when {
                duration.minutes > 1 -> {
                    durationText.append(
                        appContext.getString(
                            R.string.podcast_minutes_label, duration.minutes
                        )
                    )
                }

                else -> {
                    durationText.append(
                        appContext.getString(
                            R.string.podcast_minute_label, duration.minutes
                        )
                    )
                }
            }
        }
        // trim removes whitespace only at the ends of the joined labels; any spacing between the
        // hours and minutes parts comes from the resource strings themselves.
        durationText.toString().trim()
    } else {
        null
    }
}

/**
 * Maps the numeric price type to a flag: only 2 gives true, and null or any other value gives
 * false.
 */
private fun parsePriceType(priceType: Int?): Boolean {
    return when (priceType) {
        2 -> true
        else -> false
    }
}
