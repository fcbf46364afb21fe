package it.rcs.corriere.feature.home.ultimenews.filter

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.notifications.FirmaMatcher
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter

/**
 * Predicate-based filter applied on top of a cached Ultime News page.
 * Pure CPU work — touches no I/O and no ViewModel state.
 *
 * Rules:
 *
 * - [UltimeNewsFilter.None] — passthrough.
 * - [UltimeNewsFilter.IsLive] — keep entries flagged as live editorial
 *   content: hero/compact/reversed/framed atomics where the concrete
 *   `FeedItem.isLive == true`, plus vertical video entries whose
 *   `videoMetadata.isLive == true`.
 * - [UltimeNewsFilter.Author] — keep entries whose author string
 *   matches an entry in [followedAuthorNames] (after
 *   [FirmaMatcher.normalize]). When the follow set is empty the
 *   predicate always returns false, surfacing the empty state
 *   instead of every author.
 */
object UltimeNewsCategoryFilter {

    /**
     * With the default empty set, the Author filter returns an empty list.
     */
    fun apply(
        entries: List<FeedEntry>,
        filter: UltimeNewsFilter,
        followedAuthorNames: Set<String> = emptySet(),
    ): List<FeedEntry> = when (filter) {
        // Returns the input list itself, not a copy.
        UltimeNewsFilter.None -> entries
        // Surviving entries keep their original order.
        UltimeNewsFilter.IsLive -> entries.filter { it.isLiveEditorial() }
        UltimeNewsFilter.Author -> entries.filter { it.matchesFollowedAuthor(followedAuthorNames) }
    }

    private fun FeedEntry.isLiveEditorial(): Boolean {
        // Only atomic entries can qualify; every other entry kind is dropped under IsLive.
        if (this !is FeedEntry.Atomic) return false
        return when (val item = this.item) {
            is HeroCardFeedItem -> item.isLive
            is HeroCardNoImageFeedItem -> item.isLive
            is CompactCardFeedItem -> item.isLive
            is ReversedCardFeedItem -> item.isLive
            is FramedCardFeedItem -> item.isLive
            is VerticalVideoFeedItem -> item.videoMetadata?.isLive == true
            // Other card variants carry no live flag.
            else -> false
        }
    }

    private fun FeedEntry.matchesFollowedAuthor(followedAuthorNames: Set<String>): Boolean {
        // Non-atomic entries never match under Author either.
        if (this !is FeedEntry.Atomic) return false
        // Framed and vertical video cards have no author branch, so Author always drops them.
        // Byline cards count here but never as live.
        val authorRaw: String? = when (val item = this.item) {
            is HeroCardFeedItem -> item.author
            is HeroCardNoImageFeedItem -> item.author
            is CompactCardFeedItem -> item.author
            is ReversedCardFeedItem -> item.author
            is BylineCardFeedItem -> item.author
            else -> null
        }
        // A null author, or one normalize maps to null, drops the entry. Set membership is exact,
        // so followed names must already be in normalised form.
        val normalised = FirmaMatcher.normalize(authorRaw) ?: return false
        return normalised in followedAuthorNames
    }
}
