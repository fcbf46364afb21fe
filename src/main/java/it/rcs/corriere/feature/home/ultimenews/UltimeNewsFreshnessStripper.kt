/*
 * Removes freshness cues from Ultime News entries before they are shown. The public list extension
 * walks the entries and passes only Atomic ones to the private per-item function. The per-item
 * function decides by card type: two types lose both the pill and formatToNow, four lose only the
 * pill, and the rest pass through untouched. A label counts as a freshness pill only when it is
 * FUNCTIONAL and styled LIVE, IN_AGGIORNAMENTO or ULTIM_ORA.
 */
package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.feed.AdSlotFeedItem
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.ContinueReadingPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import it.rcs.corriere.core.domain.feed.ImageBannerFeedItem
import it.rcs.corriere.core.domain.feed.MorningListPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Strips freshness labels ("LIVE" / "IN AGGIORNAMENTO" / "ULTIM'ORA"
 * functional pills, and any `formatToNow`) from an Ultime News entry list.
 *
 * Entries whose item carries neither the freshness pill nor `formatToNow`
 * are returned unchanged.
 */
internal fun List<FeedEntry>.withoutFreshnessIndicators(): List<FeedEntry> =
    map { entry ->
        if (entry is FeedEntry.Atomic) {
            // Only Atomic entries carry an item here; every other entry kind is returned as it is.
            val item = entry.item.withoutFreshnessIndicators()
            // Reference inequality is the change signal: the item function returns this when
            // nothing was stripped, so unchanged entries skip the copy and stay the same instance.
            if (item !== entry.item) entry.copy(item = item) else entry
        } else entry
    }

/**
 * This when expression has no else branch, so a new FeedItem subtype will not compile until it is
 * placed in one of these branches.
 */
private fun FeedItem.withoutFreshnessIndicators(): FeedItem = when (this) {
    is CompactCardFeedItem -> {
        val isFreshness = label.isFreshnessPill()
        // A copy is made if either cue is present; a non-freshness label with formatToNow set
        // keeps its label and loses only formatToNow.
        if (isFreshness || formatToNow != null) {
            copy(label = label.takeUnless { isFreshness }, formatToNow = null)
        } else this
    }
    is HeroCardNoImageFeedItem -> {
        val isFreshness = label.isFreshnessPill()
        if (isFreshness || formatToNow != null) {
            // Same rule as the compact card: the label is dropped only when it is a freshness
            // pill.
            copy(label = label.takeUnless { isFreshness }, formatToNow = null)
        } else this
    }
    // Only a freshness label is dropped from these types.
    is HeroCardFeedItem -> if (label.isFreshnessPill()) copy(label = null) else this
    is ReversedCardFeedItem -> if (label.isFreshnessPill()) copy(label = null) else this
    is BylineCardFeedItem -> if (label.isFreshnessPill()) copy(label = null) else this
    is FramedCardFeedItem -> if (label.isFreshnessPill()) copy(label = null) else this
    is VerticalVideoFeedItem,
    is AdSlotFeedItem,
    is ImageBannerFeedItem,
    is HtmlEmbedFeedItem,
    is SinglePodcastFeedItem,
    is ContinueReadingPlaceholderFeedItem,
    is MorningListPlaceholderFeedItem,
    is SectionHeaderFeedItem,
    is PianoBannerPromoFeedItem,
    -> this
}

/**
 * A null label is never a pill, and a LIVE-styled label whose type is not FUNCTIONAL is kept.
 */
private fun ArticleLabel?.isFreshnessPill(): Boolean =
    this != null &&
        type == ArticleLabelType.FUNCTIONAL &&
        style in FRESHNESS_PILL_STYLES

private val FRESHNESS_PILL_STYLES = setOf(
    ArticleLabelStyleDomain.LIVE,
    ArticleLabelStyleDomain.IN_AGGIORNAMENTO,
    ArticleLabelStyleDomain.ULTIM_ORA,
)
