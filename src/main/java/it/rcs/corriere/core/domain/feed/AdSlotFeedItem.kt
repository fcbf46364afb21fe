package it.rcs.corriere.core.domain.feed

/**
 * Ad slot item rendered inline inside the feed.
 *
 * @property id Identity key of the item.
 * @property adUnit Raw ad unit string.
 */
data class AdSlotFeedItem(
    override val id: String,
    val adUnit: String,
    /** Optional aspect ratio of the slot. */
    val aspectRatio: String? = null
) : FeedItem
