/*
 * Decodes a video_wall JSON object and builds a VideoWall composite from the decoded title, the
 * link as given, and children from the parser's video wall child parsing. runCatching returns any
 * decoding or parsing exception as a failed Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseVideoWallChildren
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.VideoWallDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for video_wall.
 *
 * A titled, linked grid whose children are parsed as video wall children.
 * Without an id, a synthetic one is built from the hash of the title.
 */
class VideoWallMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "video_wall"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> =
        runCatching {
            val dto = this.json.decodeFromJsonElement(VideoWallDto.serializer(), json)
            // When the id is absent, it is built from the prefix and the title's hash, so the id
            // depends on the title: changing the title changes it, and id-less walls with the same
            // title share one.
            FeedEntry.Composite.VideoWall(
                id = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title.orEmpty().hashCode()}",
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                children = parser.parseVideoWallChildren(dto.items),
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        @Deprecated("Synthetic ID prefix, not a stable identifier")
        const val SYNTHETIC_ID_PREFIX = "video_wall_"
    }
}
