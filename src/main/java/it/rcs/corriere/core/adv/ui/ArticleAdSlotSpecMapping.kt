package it.rcs.corriere.core.adv.ui

import android.util.Log

import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.sizeKey
import it.rcs.corriere.core.domain.article.model.AdSize
import it.rcs.corriere.core.domain.article.model.ArticleBlock

@Suppress("SpellCheckingInspection")
private const val TAG = "ArticleAdSlotSpec"

/**
 * Fallback id when both [ArticleBlock.AdSlot.position] and
 * [ArticleBlock.AdSlot.suffixAdUnit] are blank.
 */
@Suppress("SpellCheckingInspection")
private const val ARTICLE_AD_SLOT_FALLBACK_ID = "article_ad_slot"

/**
 * Sentinel width/height marking a fluid ad size (-1x-1).
 */
private const val ARTICLE_FLUID_SENTINEL = -1

/**
 * Separator between the leaf key and the intrinsic slot id.
 */
private const val LEAF_KEY_SEPARATOR = "|"

/**
 * Map an [ArticleBlock.AdSlot] into an [AdSlotSpec] for the
 * in-article renderer.
 *
 * @param leafKey key of the block's leaf; prefixes the slot id.
 */
internal fun ArticleBlock.AdSlot.toAdSlotSpec(leafKey: String): AdSlotSpec =
    AdSlotSpec.fromArticleBlock(
        slotId = toSlotId(leafKey),
        perItemAdUnit = adUnit,
        suffixAdUnit = suffixAdUnit,
        sizes = sizes.mapNotNull { it.toAdvSizeOrNull() },
        targeting = params.associate { it.key to it.value },
        amazonSlotUuids = toAmazonSlotUuids(),
    )

/**
 * Slot id for the article render tree, composed as
 * `${leafKey}${LEAF_KEY_SEPARATOR}${intrinsicSlotId}` so two `AdSlot`
 * siblings that share an intrinsic id do not collide across distinct
 * leaves.
 */
internal fun ArticleBlock.AdSlot.toSlotId(leafKey: String): String =
    "$leafKey$LEAF_KEY_SEPARATOR${intrinsicSlotId()}"

/**
 * Prefers [ArticleBlock.AdSlot.position], falls back to
 * [ArticleBlock.AdSlot.suffixAdUnit], then to [ARTICLE_AD_SLOT_FALLBACK_ID].
 */
private fun ArticleBlock.AdSlot.intrinsicSlotId(): String =
    position.takeIf { it.isNotBlank() }
        ?: suffixAdUnit?.takeIf { it.isNotBlank() }
        ?: ARTICLE_AD_SLOT_FALLBACK_ID

/**
 * Resolve the [AdvSize] for the article ad_slot: `-1x-1` is fluid,
 * positive dimensions are fixed, anything else is logged and yields null.
 */
internal fun AdSize.toAdvSizeOrNull(): AdvSize? = when {
    // Fluid needs both sides at -1; a mixed pair such as -1x250 matches neither branch and is
    // dropped.
    width == ARTICLE_FLUID_SENTINEL && height == ARTICLE_FLUID_SENTINEL -> AdvSize.Fluid
    // A zero or negative side, such as 300x0, falls through to the drop branch.
    width > 0 && height > 0 -> AdvSize.Fixed(widthDp = width, heightDp = height)
    else -> {
        // Only this size is dropped and the slot is still built; if every size is invalid, the
        // spec has an empty sizes list.
        Log.d(TAG, "Drop article ad_slot size — invalid payload (w=$width, h=$height)")
        null
    }
}

/**
 * Amazon slot UUIDs keyed by the [AdvSize.sizeKey] of each size.
 *
 * Only sizes carrying a non-blank UUID AND a valid dimension pair are
 * included.
 */
internal fun ArticleBlock.AdSlot.toAmazonSlotUuids(): Map<String, String> =
    sizes.mapNotNull { size ->
        val uuid = size.amznUuid
        // Null or blank UUIDs are skipped before the size is even checked.
        if (uuid.isNullOrBlank()) return@mapNotNull null
        // A UUID on an invalid size is discarded. If two sizes share a sizeKey, toMap keeps the
        // later UUID.
        val sizeKey = size.toAdvSizeOrNull()?.sizeKey ?: return@mapNotNull null
        sizeKey to uuid
    }.toMap()
