package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseSectionChildren
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.VerticalSectionDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for vertical_section.
 *
 * Builds a composite header from title, link, link label, hot topics and logo,
 * and parses the children as section children. Without an id, a synthetic one
 * is built from the hash of the title.
 */
class VerticalSectionMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "vertical_section"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> =
        runCatching {
            // this.json is the mapper's Json; the bare name json is the incoming object.
            val dto = this.json.decodeFromJsonElement(VerticalSectionDto.serializer(), json)
            // Hashes the raw title before entity decoding, so a missing and an empty title give
            // the same id, and equal titles collide. The hash can be negative.
            val syntheticId = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title.orEmpty().hashCode()}"
            FeedEntry.Composite.VerticalSection(
                id = syntheticId,
                header = buildCompositeHeader(dto.title?.decodeHtmlEntities(), dto.link, dto.linkLabel, dto.hotTopics, dto.logo),
                children = parser.parseSectionChildren(dto.items),
                style = dto.style?.toDomain(),
                action = dto.action?.toDomain(),
            )
        }

    private companion object {
        @Deprecated("Synthetic ID prefix, not a stable identifier")
        const val SYNTHETIC_ID_PREFIX = "vertical_section_"
    }
}
