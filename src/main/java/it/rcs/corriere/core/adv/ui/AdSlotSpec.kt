package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Slot descriptor consumed by the Ads Composables, built either from a
 * feed entry [FeedEntry.AdSlot] or from an article block.
 *
 * @property slotId Key of the slot in lazy lists.
 * @property suffixAdUnit Ad unit suffix used for path composition.
 * @property sizes Slot sizes: [AdvSize.Fluid] and [AdvSize.Fixed].
 * @property targeting Per-slot scalar targeting forwarded to the ad server.
 * @property amazonSlotUuids Amazon slot UUIDs by `sizeKey`.
 * @property composeAdUnitId Composes the ad unit path from the [AdContext] and the ad config.
 */
data class AdSlotSpec(
    val slotId: String,
    val suffixAdUnit: String?,
    val sizes: List<AdvSize>,
    val targeting: Map<String, String>,
    val amazonSlotUuids: Map<String, String>,
    val composeAdUnitId: (AdContext, AdConfigProviding) -> String?,
) {
    /**
     * composeAdUnitId is a lambda, and lambdas compare by identity, so two specs built from equal
     * inputs are never equal as data classes.
     */
    companion object {
        /**
         * Null sizes and targeting become empty collections, so consumers never null-check them.
         * The ad unit path is not built here: the lambda captures the entry's suffix and composes
         * the path on each call with whatever context and config are current.
         */
        fun fromFeedEntry(entry: FeedEntry.AdSlot): AdSlotSpec =
            AdSlotSpec(
                slotId = entry.id,
                suffixAdUnit = entry.suffixAdUnit,
                sizes = entry.sizes ?: emptyList(),
                targeting = entry.targeting ?: emptyMap(),
                amazonSlotUuids = entry.amazonSlotUuids,
                composeAdUnitId = { context, config ->
                    composeFeedPath(entry.suffixAdUnit, context, config)
                },
            )

        /**
         * Article-mode slot constructor. The ad unit path is composed from
         * [perItemAdUnit] and [suffixAdUnit].
         */
        fun fromArticleBlock(
            slotId: String,
            perItemAdUnit: String?,
            suffixAdUnit: String?,
            sizes: List<AdvSize>,
            targeting: Map<String, String>,
            amazonSlotUuids: Map<String, String>,
        ): AdSlotSpec =
            AdSlotSpec(
                slotId = slotId,
                suffixAdUnit = suffixAdUnit,
                sizes = sizes,
                targeting = targeting,
                amazonSlotUuids = amazonSlotUuids,
                composeAdUnitId = { context, config ->
                    composeArticlePath(perItemAdUnit, suffixAdUnit, context, config)
                },
            )
    }
}
