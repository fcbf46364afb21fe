package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import android.util.Log

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.BannerFixedPosition
import it.rcs.corriere.core.domain.adv.config.sizeKey
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.AdSlotDto
import it.rcs.corriere.core.network.feed.dto.supporting.AdvSizeDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps `ad_slot` components to [FeedEntry.AdSlot]. Entries whose
 * `suffix_ad_unit` is blank are dropped: mapping fails for them.
 */
class AdSlotMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.AdSlot> {

    override val component: String = "ad_slot"

    /**
     * runCatching turns decode exceptions and the error() below into a failed Result, so the
     * caller gets a failure instead of an exception.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.AdSlot> = runCatching {
        val dto = this.json.decodeFromJsonElement(AdSlotDto.serializer(), json)
        // Trimming before the blank check treats a whitespace-only suffix as blank. The trimmed
        // value is also the one stored and used in the synthetic id.
        val suffix = dto.suffixAdUnit.trim()
        if (suffix.isBlank()) {
            Log.w(TAG, "Drop entry ${component} — blank suffix_ad_unit (id=${dto.id ?: "<missing>"})")
            error("blank suffix_ad_unit")
        }
        // A missing or blank id becomes the prefix plus the suffix, so suffix "top" gives
        // "ad_slot_top". Two id-less slots with the same suffix get the same id.
        FeedEntry.AdSlot(
            id = dto.id?.takeIf { it.isNotBlank() } ?: "$SYNTHETIC_ID_PREFIX$suffix",
            suffixAdUnit = suffix,
            sizes = dto.sizes?.mapNotNull(::toDomainAdvSize),
            targeting = dto.params?.associate { it.key to it.value },
            amazonSlotUuids = toAmazonSlotUuids(dto.sizes),
            fixed = mapFixed(dto.fixed),
        )
    }

    /**
     * Pairs each [size][AdvSizeDto] carrying a non-blank `amzn_uuid` with
     * its [sizeKey][it.rcs.corriere.core.domain.adv.config.sizeKey].
     *
     * Sizes without an `amzn_uuid` or with an invalid payload are dropped.
     * Ordering follows the wire order.
     */
    private fun toAmazonSlotUuids(sizes: List<AdvSizeDto>?): Map<String, String> {
        // Null sizes give an empty map here, while the sizes field itself stays null.
        return (sizes ?: emptyList())
            .mapNotNull { sizeDto ->
                val uuid = sizeDto.amznUuid?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val domain = toDomainAdvSize(sizeDto) ?: return@mapNotNull null
                // toMap keeps the last uuid when two sizes map to the same sizeKey.
                domain.sizeKey to uuid
            }
            .toMap()
    }

    /**
     * Order matters: fluid=true wins whatever w and h are. w=-1,h=-1 is Fluid, w=300,h=250 is
     * Fixed, and w=300,h=0 or a single -1 is dropped.
     */
    private fun toDomainAdvSize(dto: AdvSizeDto): AdvSize? = when {
        // Explicit fluid flag (boolean).
        dto.fluid -> AdvSize.Fluid
        // Fluid may also be encoded as w=-1/h=-1 without the boolean set.
        dto.w == FLUID_SENTINEL && dto.h == FLUID_SENTINEL -> AdvSize.Fluid
        dto.w > 0 && dto.h > 0 -> AdvSize.Fixed(dto.w, dto.h)
        else -> {
            Log.d(TAG, "Drop ad_slot size — invalid payload (w=${dto.w}, h=${dto.h}, fluid=${dto.fluid})")
            null
        }
    }

    /**
     * Trim and lowercase make " TOP " or "Bottom" match the wire keys.
     */
    private fun mapFixed(raw: String?): BannerFixedPosition? = when (raw?.trim()?.lowercase()) {
        AdSlotFixedKey.TOP -> BannerFixedPosition.Top
        AdSlotFixedKey.BOTTOM -> BannerFixedPosition.Bottom
        else -> {
            // Inline / unknown / null all map to null; unknown values are logged.
            if (!raw.isNullOrBlank()) {
                Log.d(TAG, "Unknown ad_slot fixed value '$raw' — rendered inline")
            }
            null
        }
    }

    /**
     * Wire values of [AdSlotDto.fixed].
     */
    private object AdSlotFixedKey {
        const val TOP: String = "top"
        const val BOTTOM: String = "bottom"
    }

    private companion object {
        const val TAG = "AdSlotMapper"

        /** Id prefix used when the payload ships an `ad_slot` without an `id`. */
        const val SYNTHETIC_ID_PREFIX: String = "ad_slot_"

        /** Width/height value that marks a fluid size. */
        const val FLUID_SENTINEL: Int = -1
    }
}
