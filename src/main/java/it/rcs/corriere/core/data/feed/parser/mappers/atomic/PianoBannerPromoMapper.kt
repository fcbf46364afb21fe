package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.PianoBannerPromoDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `banner_promo_piano` componente →
 * [PianoBannerPromoFeedItem]. No content other than the id is read from
 * the payload here.
 *
 * ## Synthetic stable id
 *
 * When the dto carries no `id`, we mint `banner_promo_piano_<hash>` from the
 * component name.
 */
class PianoBannerPromoMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "banner_promo_piano"

    /**
     * A decode failure becomes a failed Result instead of being thrown to the caller.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        val dto = this.json.decodeFromJsonElement(PianoBannerPromoDto.serializer(), json)
        // The fallback hashes only the payload's `component` field, so every id-less entry with
        // the same component value gets the same id.
        val stableId = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.component.hashCode()}"
        FeedEntry.Atomic(item = PianoBannerPromoFeedItem(id = stableId))
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX: String = "banner_promo_piano_"
    }
}
