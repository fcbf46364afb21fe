/*
 * Helpers for FeedEntry values used around feed parsing: a short log label per entry, a one-line
 * summary of a finished parse, and a copy of an entry with its divider flag changed. The summary
 * counts entries by top-level variant and works out how many raw elements were lost. withDivider
 * handles the three simple variants directly and passes composites to a private function that
 * picks the matching subtype. Each `when` has no else branch, so adding a new FeedEntry or
 * Composite subtype stops these functions compiling until a branch is added.
 */
package it.rcs.corriere.core.data.feed.parser

import it.rcs.corriere.core.domain.feed.model.FeedEntry

/** Compact diagnostic label for an entry. */
internal fun FeedEntry.toLogLabel(): String = when (this) {
    is FeedEntry.Atomic -> "Atomic(${item::class.simpleName}, id=${this.id})"
    is FeedEntry.AdSlot -> "AdSlot(suffix=${this.suffixAdUnit}, id=${this.id})"
    is FeedEntry.Composite -> "Composite(${this::class.simpleName}, id=${this.id})"
    is FeedEntry.UnknownComponent -> "Unknown(component=${this.component})"
}

/**
 * End-of-parse summary line. `dropped` is the count of raw elements that did not
 * survive into [entries].
 */
internal fun buildParseSummary(rawCount: Int, entries: List<FeedEntry>): String {
    // Each count tests one of the four top-level variants that the exhaustive `when` in toLogLabel
    // covers, so the four counts add up to entries.size.
    val atomic = entries.count { it is FeedEntry.Atomic }
    val adSlot = entries.count { it is FeedEntry.AdSlot }
    val composite = entries.count { it is FeedEntry.Composite }
    val unknown = entries.count { it is FeedEntry.UnknownComponent }
    // For example, 10 raw elements and 8 entries give dropped=2. Nothing clamps the value, so it
    // is negative if entries outnumber rawCount.
    val dropped = rawCount - entries.size
    // With 10 raw elements, 6 atomic entries and 2 ad slots, this yields "Parse complete: 10 raw
    // -> 8 entries (atomic=6, adSlot=2, composite=0, unknown=0, dropped=2)".
    return "Parse complete: $rawCount raw -> ${entries.size} entries " +
        "(atomic=$atomic, adSlot=$adSlot, composite=$composite, unknown=$unknown, dropped=$dropped)"
}

/**
 * Returns a copy of this [FeedEntry] with its divider flag set to [value].
 * Works uniformly across all variants; [FeedEntry.Composite] is delegated to
 * [copyWithDivider].
 */
fun FeedEntry.withDivider(value: Boolean): FeedEntry = when (this) {
    is FeedEntry.Atomic -> copy(showDivider = value)
    is FeedEntry.AdSlot -> copy(showDivider = value)
    is FeedEntry.UnknownComponent -> copy(showDivider = value)
    is FeedEntry.Composite -> copyWithDivider(value)
}

/**
 * Each branch calls the copy of that concrete subtype. This keeps the runtime type and every other
 * field, and changes only showDivider.
 */
private fun FeedEntry.Composite.copyWithDivider(divider: Boolean): FeedEntry.Composite = when (this) {
    is FeedEntry.Composite.DwcSection -> copy(showDivider = divider)
    is FeedEntry.Composite.OpinionsModule -> copy(showDivider = divider)
    is FeedEntry.Composite.VideoWall -> copy(showDivider = divider)
    is FeedEntry.Composite.VideoCarousel -> copy(showDivider = divider)
    is FeedEntry.Composite.VideoCarouselAttached -> copy(showDivider = divider)
    is FeedEntry.Composite.GamesBand -> copy(showDivider = divider)
    is FeedEntry.Composite.VerticalSection -> copy(showDivider = divider)
    is FeedEntry.Composite.LocalSection -> copy(showDivider = divider)
    is FeedEntry.Composite.OtherLocalsSection -> copy(showDivider = divider)
    is FeedEntry.Composite.PremiumModule -> copy(showDivider = divider)
    is FeedEntry.Composite.ContentReco -> copy(showDivider = divider)
    is FeedEntry.Composite.CarouselCard -> copy(showDivider = divider)
    is FeedEntry.Composite.PodcastBand -> copy(showDivider = divider)
    is FeedEntry.Composite.BlogBand -> copy(showDivider = divider)
    is FeedEntry.Composite.SubscriberInitiatives -> copy(showDivider = divider)
    is FeedEntry.Composite.SectionCarousel -> copy(showDivider = divider)
    is FeedEntry.Composite.BreakingNews -> copy(showDivider = divider)
    is FeedEntry.Composite.VerticalCarousel -> copy(showDivider = divider)
}
