/*
 * Decodes a video_carousel JSON object, parses its items through the shared parser and builds a
 * titled VideoCarousel composite; runCatching returns any decode or parse exception as a failed
 * Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.composite.VideoCarouselDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for video_carousel.
 *
 * A carousel with a title and atomic items. Without an id, a synthetic one
 * is built from the hash of the title.
 */
class VideoCarouselMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "video_carousel"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> =
        runCatching {
            // The property is reached through this because the parameter named json shadows it:
            // the parameter is the raw object, and the property is the configured decoder.
            val dto = this.json.decodeFromJsonElement(VideoCarouselDto.serializer(), json)
            // The fallback id hashes the raw title, not the decoded one, so id-less carousels with
            // the same title, or with no title at all, get the same id.
            FeedEntry.Composite.VideoCarousel(
                id = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title.orEmpty().hashCode()}",
                title = dto.title?.decodeHtmlEntities(),
                items = parser.parseAtomicItems(dto.items),
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        @Deprecated("Synthetic ID prefix, not a stable identifier")
        const val SYNTHETIC_ID_PREFIX = "video_carousel_"
    }
}
