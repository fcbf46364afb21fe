package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.domain.article.model.ArticleBlock

/**
 * Assigns deterministic [ArticleBlock.AdSlot.position] values to slots whose `position` is blank.
 *
 * Rules:
 *  - a slot with a non-blank `position` is returned unchanged;
 *  - a slot with a blank `position` is assigned `ad_slot_<token>_<ordinal>`, where
 *    `token` = the non-blank `suffixAdUnit`, else the literal `"unspecified"`, and
 *    `ordinal` counts (0-based) the slots already assigned that exact `token`;
 *  - slots with a non-blank `position` are ignored when counting the ordinals.
 *
 * The assigner is single-pass and order-dependent (ordinal = occurrence among blank slots of the same
 * token in the traversed order).
 */
internal class AdSlotSyntheticPositionAssigner {

    /**
     * Ordinal counters live for the whole instance, so every slot passed to one assigner shares
     * one sequence; a new assigner starts again at 0.
     */
    private val ordinalsByToken = HashMap<String, Int>()

    fun assign(slot: ArticleBlock.AdSlot): ArticleBlock.AdSlot {
        if (slot.position.isNotBlank()) return slot
        // A blank suffixAdUnit counts as missing and falls back to "unspecified".
        val token = slot.suffixAdUnit?.takeIf(String::isNotBlank) ?: AD_SLOT_SYNTHETIC_FALLBACK_TOKEN
        val ordinal = ordinalsByToken[token] ?: 0
        ordinalsByToken[token] = ordinal + 1
        // For example, two blank slots with suffix "top" get ad_slot_top_0 and ad_slot_top_1, and
        // a later null-suffix slot gets ad_slot_unspecified_0.
        return slot.copy(position = "$AD_SLOT_SYNTHETIC_POSITION_PREFIX${token}_$ordinal")
    }

    /** Passes every ad slot in [blocks] through [assign], leaving the other blocks unchanged. */
    fun assignAll(blocks: List<ArticleBlock>): List<ArticleBlock> =
        blocks.map { block -> if (block is ArticleBlock.AdSlot) assign(block) else block }
}
