/*
 * Decodes a video_carousel_attached JSON object into its DTO, has the shared parser turn the items
 * into atomic entries, and wraps them in a VideoCarouselAttached composite. Decoding and item
 * parsing both run inside runCatching, so an exception from either comes back as a failed Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.composite.VideoCarouselAttachedDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for video_carousel_attached.
 *
 * A carousel of atomic items without a title. Without an id, a synthetic one
 * is built from the id of the first item.
 */
class VideoCarouselAttachedMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "video_carousel_attached"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> =
        runCatching {
            val dto = this.json.decodeFromJsonElement(VideoCarouselAttachedDto.serializer(), json)
            // Items are parsed before the entry is built because the fallback id reads the first
            // parsed item; with no items, or a first item without an id, the fallback is the
            // prefix alone.
            val items = parser.parseAtomicItems(dto.items)
            FeedEntry.Composite.VideoCarouselAttached(
                id = dto.id ?: "$SYNTHETIC_ID_PREFIX${items.firstOrNull()?.id.orEmpty()}",
                items = items,
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        @Deprecated("Synthetic ID prefix, not a stable identifier")
        const val SYNTHETIC_ID_PREFIX = "video_carousel_attached_"
    }
}
