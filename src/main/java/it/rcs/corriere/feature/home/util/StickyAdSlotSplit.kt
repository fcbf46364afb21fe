package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.model.FeedEntry

/** Optional sticky top/bottom ad slots and the remaining in-feed entries. */
internal data class StickyAdSlotSplit(
    val top: FeedEntry.AdSlot?,
    val bottom: FeedEntry.AdSlot?,
    val inFeed: List<FeedEntry>,
)
