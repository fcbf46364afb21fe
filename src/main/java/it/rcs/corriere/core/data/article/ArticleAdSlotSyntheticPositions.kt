package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry

/** Prefix of every synthetic ad-slot position (ASCII, no URL-reserved chars). */
const val AD_SLOT_SYNTHETIC_POSITION_PREFIX: String = "ad_slot_"

/** Fallback role token used when a blank-position slot has no usable `suffixAdUnit`. */
const val AD_SLOT_SYNTHETIC_FALLBACK_TOKEN: String = "unspecified"

/** Returns true when [block] is an ad slot with a blank `position`. */
private fun isBlankPositionAdSlot(block: ArticleBlock): Boolean =
    block is ArticleBlock.AdSlot && block.position.isBlank()

/**
 * Returns the blocks with deterministic synthetic ad-slot positions assigned, or the same list unchanged
 * when no slot lacks a position. See [AdSlotSyntheticPositionAssigner].
 */
fun List<ArticleBlock>.withSyntheticAdSlotPositions(): List<ArticleBlock> {
    // When nothing needs a position, this returns the same list instance and copies nothing.
    if (!any { isBlankPositionAdSlot(it) }) return this
    return AdSlotSyntheticPositionAssigner().assignAll(this)
}

/**
 * The cards-entry counterpart of [withSyntheticAdSlotPositions]: assigns synthetic positions across every
 * ad slot on the rail (top-level [ArticleCardsEntry.Ad] slots and slots nested inside card groups) using a
 * SINGLE shared [AdSlotSyntheticPositionAssigner], so the ordinal sequence spans the whole rail rather than
 * restarting per card. Returns the same list unchanged when no slot lacks a position.
 */
fun List<ArticleCardsEntry>.withSyntheticAdSlotPositionsInCards(): List<ArticleCardsEntry> {
    // This pre-scan covers both top-level ads and nested card blocks, so a rail with no blank slot
    // returns without being rebuilt.
    val needsAssignment = any { entry ->
        when (entry) {
            is ArticleCardsEntry.Ad -> entry.adSlot.position.isBlank()
            is ArticleCardsEntry.Card -> entry.card.blocks.any { isBlankPositionAdSlot(it) }
        }
    }
    if (!needsAssignment) return this
    // One shared assigner, so ordinals run across the whole rail instead of restarting per card.
    val assigner = AdSlotSyntheticPositionAssigner()
    // Ordinals follow entry order, with a card's nested blocks numbered in place before later
    // entries.
    return map { entry ->
        when (entry) {
            is ArticleCardsEntry.Ad -> ArticleCardsEntry.Ad(assigner.assign(entry.adSlot))
            is ArticleCardsEntry.Card -> ArticleCardsEntry.Card(
                entry.card.copy(blocks = assigner.assignAll(entry.card.blocks)),
            )
        }
    }
}
