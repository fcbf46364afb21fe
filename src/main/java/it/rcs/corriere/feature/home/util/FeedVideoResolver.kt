/*
 * Resolves video details for one feed item, looked up by id in a list of feed entries.
 * findFeedItem scans the top-level entries and flattens composites through the feedItems
 * extensions, which recurse into video wall and section children. Per-type extractors then read
 * video metadata, tracking title and section, duration label and related items, and give null or
 * an empty list for types without them. contextRequiresPlayback separately checks whether the id
 * sits inside a video carousel, including carousels nested in sections. Every function is a pure
 * read with no shared state.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.RelatedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.VideoMetadata
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionChild
import it.rcs.corriere.core.domain.feed.model.VideoWallChild
import it.rcs.corriere.core.domain.feed.uiId

/**
 * Compared with == in isDailyMotionPlayable, so the provider match is exact and case-sensitive,
 * unlike the case-insensitive live check.
 */
internal const val DAILYMOTION_PROVIDER = "dailymotion"

private const val MEDIA_TYPE_LIVE = "LIVE"

/**
 * Returns the first match in list order, so with duplicate ids the earliest entry wins. Ad slots
 * and unknown components are skipped and never match.
 */
internal fun List<FeedEntry>.findFeedItem(itemId: String): FeedItem? {
    forEach { entry ->
        when (entry) {
            is FeedEntry.Atomic -> {
                if (entry.item.id == itemId) return entry.item
            }
            is FeedEntry.Composite -> {
                // Uses the flattened feedItems list, so items in nested sections are searched
                // depth-first. Composites whose feedItems is empty can never yield a match.
                entry
                    .feedItems()
                    .firstOrNull { it.id == itemId }
                    ?.let {
                        // This return is non-local: it exits findFeedItem itself, not only the
                        // forEach lambda.
                        return it
                    }
            }
            is FeedEntry.AdSlot,
            is FeedEntry.UnknownComponent,
            -> Unit
        }
    }
    return null
}

/**
 * Only these five card types carry metadata; HeroCardNoImageFeedItem and every other type give
 * null.
 */
internal fun FeedItem.videoMetadataOrNull(): VideoMetadata? =
    when (this) {
        is HeroCardFeedItem -> videoMetadata
        is CompactCardFeedItem -> videoMetadata
        is ReversedCardFeedItem -> videoMetadata
        is VerticalVideoFeedItem -> videoMetadata
        is FramedCardFeedItem -> videoMetadata
        else -> null
    }

/**
 * The id is returned only when the provider is Dailymotion and the id is not blank; otherwise the
 * result is null.
 */
internal fun FeedItem.dailymotionVideoIdOrNull(): String? =
    videoMetadataOrNull()
        ?.takeIf(VideoMetadata::isDailyMotionPlayable)
        ?.videoId

/**
 * A blank title becomes null, so callers cannot tell a missing title from a blank one.
 */
internal fun FeedItem.videoTrackingTitleOrNull(): String? =
    when (this) {
        is HeroCardFeedItem -> title
        is CompactCardFeedItem -> title
        is ReversedCardFeedItem -> title
        is VerticalVideoFeedItem -> title
        is FramedCardFeedItem -> title
        else -> null
    }?.takeIf(String::isNotBlank)

/**
 * This set of types differs from the title lookup: HeroCardNoImageFeedItem is included, while
 * VerticalVideoFeedItem and FramedCardFeedItem always give null.
 */
internal fun FeedItem.videoTrackingSectionOrNull(): String? =
    when (this) {
        is HeroCardFeedItem -> section
        is HeroCardNoImageFeedItem -> section
        is CompactCardFeedItem -> section
        is ReversedCardFeedItem -> section
        else -> null
    }?.takeIf(String::isNotBlank)

/**
 * Three-state result: null when mediaType is null or blank, true for "LIVE" in any case (for
 * example "Live"), false for any other value.
 */
internal fun VideoMetadata.mediaTypeIsLive(): Boolean? =
    mediaType
        ?.takeIf(String::isNotBlank)
        ?.let { it.equals(MEDIA_TYPE_LIVE, ignoreCase = true) }

/**
 * FramedCardFeedItem is not handled here and gets null, even though it has video metadata.
 */
internal fun FeedItem.editorialDurationLabelOrNull(): String? =
    when (this) {
        is HeroCardFeedItem -> videoBadge?.durationFormatted
        is CompactCardFeedItem -> videoBadge?.durationFormatted
        is ReversedCardFeedItem -> videoBadge?.durationFormatted
        is VerticalVideoFeedItem -> videoBadge?.durationFormatted
        else -> null
    }?.takeIf(String::isNotBlank)

internal fun FeedItem.relatedItemsOrEmpty(): List<RelatedItem> =
    when (this) {
        is HeroCardFeedItem -> related
        is HeroCardNoImageFeedItem -> related
        is ReversedCardFeedItem -> related
        else -> emptyList()
    }

/**
 * The match key is computed from each item together with its index, so the list must be in the
 * same order as when the ids were produced.
 */
internal fun List<RelatedItem>.findRelatedItem(relatedId: String): RelatedItem? {
    return withIndex().firstOrNull { indexed ->
        indexed.value.uiId(indexed.index) == relatedId
    }?.value
}

/**
 * Both conditions must hold: a Dailymotion provider with a blank videoId is not playable.
 */
internal fun VideoMetadata.isDailyMotionPlayable(): Boolean =
    provider == DAILYMOTION_PROVIDER && videoId.isNotBlank()

internal fun FeedEntry.Composite.feedItems(): List<FeedItem> =
    when (this) {
        is FeedEntry.Composite.CarouselCard -> items
        is FeedEntry.Composite.VideoCarousel -> items
        is FeedEntry.Composite.VideoCarouselAttached -> items
        is FeedEntry.Composite.VideoWall -> children.flatMap { it.feedItems() }
        is FeedEntry.Composite.VerticalSection -> children.flatMap { it.feedItems() }
        is FeedEntry.Composite.DwcSection -> children.flatMap { it.feedItems() }
        is FeedEntry.Composite.PremiumModule -> items
        is FeedEntry.Composite.ContentReco -> items
        is FeedEntry.Composite.LocalSection -> items
        is FeedEntry.Composite.OpinionsModule -> items
        is FeedEntry.Composite.GamesBand,
        is FeedEntry.Composite.PodcastBand,
        is FeedEntry.Composite.SubscriberInitiatives,
        is FeedEntry.Composite.SectionCarousel,
        is FeedEntry.Composite.BreakingNews,
        is FeedEntry.Composite.VerticalCarousel,
        is FeedEntry.Composite.BlogBand,
        is FeedEntry.Composite.OtherLocalsSection,
        -> emptyList()
    }

internal fun VideoWallChild.feedItems(): List<FeedItem> =
    when (this) {
        is VideoWallChild.Atomic -> listOf(item)
        is VideoWallChild.NestedVideoCarousel -> items
    }

/**
 * Nested vertical sections recurse to any depth, and premium modules contribute their items.
 */
internal fun SectionChild.feedItems(): List<FeedItem> =
    when (this) {
        is SectionChild.Atomic -> listOf(item)
        is SectionChild.NestedVideoCarousel -> items
        is SectionChild.NestedVerticalSection -> section.children.flatMap { it.feedItems() }
        is SectionChild.NestedPremiumModule -> module.items
    }

// True when the item sits inside a video carousel (directly, in a video wall or in a section).
internal fun List<FeedEntry>.contextRequiresPlayback(itemId: String): Boolean =
    any { entry ->
        when (entry) {
            is FeedEntry.Composite.VideoCarousel -> entry.items.any { it.id == itemId }
            is FeedEntry.Composite.VideoCarouselAttached -> entry.items.any { it.id == itemId }
            is FeedEntry.Composite.VideoWall -> {
                // Only nested carousels count here; an atomic child of a video wall does not need
                // playback.
                entry.children.any { child ->
                    child is VideoWallChild.NestedVideoCarousel && child.items.any { it.id == itemId }
                }
            }
            is FeedEntry.Composite.VerticalSection -> sectionCarouselContains(entry.children, itemId)
            is FeedEntry.Composite.DwcSection -> sectionCarouselContains(entry.children, itemId)
            else -> false
        }
    }

/**
 * Unlike SectionChild.feedItems, atomic children and premium modules give false, so only carousel
 * membership counts.
 */
private fun sectionCarouselContains(
    items: List<SectionChild>,
    itemId: String,
): Boolean =
    items.any { child ->
        when (child) {
            is SectionChild.NestedVideoCarousel -> child.items.any { it.id == itemId }
            is SectionChild.NestedVerticalSection -> {
                // Recurses so that carousels inside nested vertical sections are found at any
                // depth.
                sectionCarouselContains(child.section.children, itemId)
            }
            is SectionChild.Atomic, is SectionChild.NestedPremiumModule -> false
        }
    }
