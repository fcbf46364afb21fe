@file:JvmName("QueueItemTrackingKt")

package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.flattenedEpisodes

/** Does this item belong to the current level's series? False when the level has no
 *  (non-blank) series id. */
internal fun LeafTrackingContext.isOfLevelSeries(itemSeriesId: String?): Boolean {
    // Without this guard, a null level id would equal a null item id and mark unrelated items. A
    // blank level id matches nothing.
    val levelSeriesId = seriesId?.takeIf { it.isNotBlank() } ?: return false
    // Exact string equality, so "A" and "a" are different series.
    return itemSeriesId == levelSeriesId
}

/** A queue started from a `SeriesEpisodes` entry has every row of the level series. */
internal fun isLevelSeriesStart(entry: AudioFeedEntry): Boolean = entry is AudioFeedEntry.SeriesEpisodes

/**
 * The sources of a [series]' flattened episodes that are registered in [queue];
 * [isOfLevelSeries] decides level-series membership per episode.
 */
internal fun sourcesIn(
    series: AudioFeedEntry.SeriesEpisodes,
    queue: AudioQueue,
    isOfLevelSeries: (EpisodeItem) -> Boolean,
): List<ItemSource> {
    // Built once per call, so the per-episode filter is a set lookup.
    val registered = queue.items.map { it.id }.toSet()
    // Output follows the flattened series order. Queue order and queue ids absent from the series
    // play no part.
    return series.flattenedEpisodes()
        .filter { it.id in registered }
        .map { it.toSource(isOfLevelSeries(it)) }
}

/** Source of an [EpisodeItem]; the publication date is its available-from date. */
internal fun EpisodeItem.toSource(isOfLevelSeries: Boolean): ItemSource = ItemSource(
    id = id, contentUrl = contentUrl, webUrl = shareUrl, publicationDate = availableFromDate,
    isOfLevelSeries = isOfLevelSeries, isShareable = true,
)

/** Only episode children of a carousel become sources; other children are skipped. */
internal fun episodeSources(children: List<AudioCarouselChild>): List<ItemSource> =
    children.filterIsInstance<AudioCarouselChild.Episode>().map { it.toSource(isOfLevelSeries = false) }

/** Source of a carousel episode child; shareability is left at its default. */
internal fun AudioCarouselChild.Episode.toSource(isOfLevelSeries: Boolean): ItemSource = ItemSource(
    id = id, contentUrl = contentUrl, webUrl = shareUrl, publicationDate = availableFromDate,
    isOfLevelSeries = isOfLevelSeries,
)

/**
 * Non-null, non-blank values per item; blanks are dropped rather than stored as empty
 * strings. Duplicate ids in [items] collapse last-wins.
 */
internal fun valuesOf(
    items: List<ItemSource>,
    value: (ItemSource) -> String?,
): Map<String, String> =
    items.mapNotNull { item -> value(item)?.takeIf { it.isNotBlank() }?.let { item.id to it } }.toMap()

/** Adds the start item's attributes, taken from [startEntry] and [context], onto these maps. */
internal fun QueueTrackingMaps.withLeafStart(
    startId: String,
    startEntry: AudioFeedEntry.PodcastHeader,
    context: LeafTrackingContext,
): QueueTrackingMaps = QueueTrackingMaps(
    singleValue(startId, startEntry.shareUrl),
    singleValue(startId, startEntry.shareUrl),
    singleValue(startId, context.publicationDate),
    contentKinds = context.contentKind?.let { mapOf(startId to it) }.orEmpty(),
    podcastSeries = singleValue(startId, context.seriesTitle),
).mergedWith(this).copy(
    signatures = signatures + singleValue(startId, context.signature),
)

/** A one-entry map of [value] under [itemId], or empty when the value is null or blank. */
internal fun singleValue(itemId: String, value: String?): Map<String, String> =
    if (value.isNullOrBlank()) emptyMap() else mapOf(itemId to value)
