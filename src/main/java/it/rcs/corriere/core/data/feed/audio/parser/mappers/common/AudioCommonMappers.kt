package it.rcs.corriere.core.data.feed.audio.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.mappers.common.trimmedOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioDuration
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedMetadata
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.StreamingData
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.list.AudioCarouselItemDto
import it.rcs.corriere.core.network.feed.audio.dto.supporting.AudioDurationDto
import it.rcs.corriere.core.network.feed.audio.dto.supporting.StreamingDataDto
import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedMetadataDto

/**
 * Seed hashed by [synthesizeListId] when the first item has no usable id.
 */
private const val EMPTY_ID_SEED = "empty"

// ── Supporting mappers ───────────────────────────────────────────────────────

/**
 * Maps the nested duration to its domain object, or `null` when absent.
 */
fun AudioDurationDto?.toDomainOrNull(): AudioDuration? =
    this?.let { AudioDuration(it.hours, it.minutes, it.seconds) }

/**
 * Maps the nested streaming data to its domain object, or `null` when absent.
 */
fun StreamingDataDto?.toDomainOrNull(): StreamingData? =
    this?.let { StreamingData(it.type, it.iframe, it.mediaUrl, it.id) }

/**
 * Builds a deterministic fallback identifier for a list, used when the list itself carries no
 * usable `id`.
 *
 * The seed item is the first element of [items]; deriving the id from the first item's id (or a
 * stable marker when that is also absent) ties the fallback to the list's content rather than its
 * position, so re-parsing the same payload yields the same id. An empty list collapses to the
 * empty-seed marker id.
 *
 * @param prefix the per-list-type prefix, distinct per parser.
 * @param items used to pick the seed item.
 * @param idOf used to read a child's id; a null/blank id is treated as absent and falls back to
 *   the stable [EMPTY_ID_SEED] marker before hashing.
 */
fun <T> synthesizeListId(prefix: String, items: List<T>, idOf: (T) -> String?): String {
    // Only the first item seeds the id. An empty list and a first item with a null or blank id
    // both hash the same marker, so those lists get equal ids under one prefix. Lists sharing a
    // prefix and a first-item id also collide. Example: first id "a" with prefix "p_" gives
    // "p_97". The hash can be negative, so the id may contain a minus sign.
    val seed = items.firstOrNull()?.let(idOf)?.takeIf { it.isNotBlank() }
        ?: EMPTY_ID_SEED
    // Content-derived identifier: the prefix followed by the seed's hash code.
    return "$prefix${seed.hashCode()}"
}

// ── Carousel child resolvers ─────────────────────────────────────────────────

/**
 * `item_type` discriminator values. `"PODCAST"` maps to an episode and `"SERIE"` to a series,
 * so they surface as different [AudioCarouselChild] subtypes. Unknown values are dropped.
 */
const val ITEM_TYPE_PODCAST = "PODCAST"
/**
 * Both constants are matched exactly and case-sensitively, so "serie" or "Podcast" fall into the
 * unknown branch and are dropped.
 */
const val ITEM_TYPE_SERIE = "SERIE"

/**
 * Resolves the identifier for a carousel child, preferring `id` then `episode_id`. When both are
 * missing or blank a deterministic identifier is synthesized from title, author and [index], so
 * wholly-empty children still get distinct ids.
 *
 * @param index the zero-based position of the item within its carousel, used to disambiguate
 *   synthesized identifiers.
 */
fun AudioCarouselItemDto.resolvedId(index: Int): String =
    id?.takeIf { it.isNotBlank() }
        ?: episodeId?.takeIf { it.isNotBlank() }
        // Stable content-derived fallback: hash of the card title + author + position.
        ?: "audio_carousel_item_${title.orEmpty()}_${author.orEmpty()}_$index".hashCode().toString()

/**
 * Maps a wire item to its domain carousel child, returning `null` to drop it:
 * - dispatches on the `item_type` discriminator; an unknown/absent
 *   [AudioCarouselItemDto.itemType] is logged and dropped instead of crashing.
 * - any throw while mapping a single item is caught and logged, and that item is dropped.
 *
 * [tag] is the caller's logcat tag and [index] the item's position.
 */
fun AudioCarouselItemDto.toCarouselChildOrNull(
    tag: String,
    index: Int,
): AudioCarouselChild? {
    // Any Throwable from mapping this one item is caught here, so a bad item is dropped instead of
    // failing the carousel. An unknown type returns null without throwing, so it is logged only
    // once, at debug level, and never reaches onFailure.
    return runCatching {
        // A null itemType also takes the else branch.
        when (itemType) {
            // The index passed on is the caller's position, which keeps synthesized ids distinct
            // for children lacking both id and episode_id.
            ITEM_TYPE_SERIE -> toSeries(index)
            ITEM_TYPE_PODCAST -> toEpisode(index)
            else -> {
                Log.d(tag, "Unknown item_type='$itemType' at index=$index, dropping (EC-09)")
                null
            }
        }
    }.onFailure { throwable ->
        Log.w(tag, "Failed to map AudioCarouselItem at index=$index, dropping (EC-07)", throwable)
    }.getOrNull()
}

/**
 * Maps to the SERIE child. Title, author and description are entity-decoded; `price_type`
 * defaults to `0` when absent.
 */
private fun AudioCarouselItemDto.toSeries(index: Int): AudioCarouselChild.Series =
    AudioCarouselChild.Series(
        id = resolvedId(index),
        title = title?.decodeHtmlEntities(),
        contentUrl = jsonUrl,
        imageUrl = imageUrl,
        author = author?.decodeHtmlEntities(),
        iconType = iconType,
        shareUrl = shareUrl,
        priceType = priceType ?: 0,
        parentSeriesId = notificationId.trimmedOrNull(),
        description = description?.decodeHtmlEntities(),
    )

/**
 * Maps to the PODCAST episode child, projecting the episode-variant fields.
 */
private fun AudioCarouselItemDto.toEpisode(index: Int): AudioCarouselChild.Episode =
    AudioCarouselChild.Episode(
        id = resolvedId(index),
        title = title?.decodeHtmlEntities(),
        contentUrl = jsonUrl,
        imageUrl = imageUrl,
        author = author?.decodeHtmlEntities(),
        iconType = iconType,
        shareUrl = shareUrl,
        priceType = priceType ?: 0,
        parentSeriesId = notificationId.trimmedOrNull(),
        parentSeriesUrl = jsonSerieUrl,
        episodeNumberValue = episodeNumber,
        episodeNumberLabel = podcastEpisodeStr,
        season = season,
        // Nested duration -> domain sub-object; availableFromDate carried as-is.
        duration = duration.toDomainOrNull(),
        availableFromDate = availableFromDate,
        // Wire `is_available` is primary, `available` the fallback; defaults to available.
        isAvailable = isAvailable ?: available ?: true,
        category = category,
        showSeparator = separator ?: false,
        streamingData = streamingData.toDomainOrNull(),
    )

/**
 * Keeps only `item_type == "PODCAST"` items and maps them to [EpisodeItem]. Any other
 * discriminator ([ITEM_TYPE_SERIE] or an unknown value) is logged and excluded.
 *
 * Provided-list order is preserved; [tag] is the caller's logcat tag.
 */
fun parseEpisodes(
    items: List<AudioCarouselItemDto>,
    tag: String,
): List<EpisodeItem> =
    items.mapIndexedNotNull { index, item ->
        if (item.itemType != ITEM_TYPE_PODCAST) {
            // A null itemType is also dropped here. Unlike toCarouselChildOrNull, nothing here
            // catches failures, so an exception from toEpisodeItem escapes and aborts the whole
            // list.
            Log.d(tag, "Dropping non-PODCAST item_type='${item.itemType}' at index=$index")
            null
        } else {
            // index counts every input item, dropped ones included. A synthesized id therefore
            // follows the item's position in the raw payload rather than in the filtered result.
            item.toEpisodeItem(index)
        }
    }

/**
 * Maps a PODCAST [AudioCarouselItemDto] to a domain [EpisodeItem], projecting the episode-variant
 * fields.
 **/
private fun AudioCarouselItemDto.toEpisodeItem(index: Int): EpisodeItem =
    EpisodeItem(
        id = resolvedId(index),
        title = title?.decodeHtmlEntities(),
        contentUrl = jsonUrl,
        imageUrl = imageUrl,
        author = author?.decodeHtmlEntities(),
        iconType = iconType,
        shareUrl = shareUrl,
        priceType = priceType ?: 0,
        parentSeriesId = notificationId.trimmedOrNull(),
        parentSeriesUrl = jsonSerieUrl,
        episodeNumberValue = episodeNumber,
        episodeNumberLabel = podcastEpisodeStr,
        season = season,
        // Nested duration -> domain sub-object; nested streaming_data carried; raw ISO carried as-is.
        // Wire `is_available` is primary, the legacy `available` the fallback.
        duration = duration.toDomainOrNull(),
        availableFromDate = availableFromDate,
        isAvailable = isAvailable ?: available ?: true,
        category = category,
        showSeparator = separator ?: false,
        streamingData = streamingData.toDomainOrNull(),
    )

// ── TopFeed metadata ─────────────────────────────────────────────────────────

/**
 * Maps the top-level feed metadata to its domain object, or `null` when absent.
 */
fun AudioFeedMetadataDto?.toDomainOrNull(): AudioFeedMetadata? =
    this?.let { AudioFeedMetadata(it.feedId, it.sectionId, it.lastUpdatedIso, it.refreshIntervalMs) }
