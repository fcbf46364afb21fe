/*
 * Turns an `other_locals_section` JSON object into a `FeedEntry.Composite.OtherLocalsSection`. It
 * decodes the whole object into a DTO with the injected `Json`, then builds the header, items and
 * optional style from that DTO. `runCatching` catches any exception thrown while decoding or
 * mapping and returns it as a failed `Result` instead of throwing.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.OtherLocalItemDto
import it.rcs.corriere.core.network.feed.dto.composite.OtherLocalsSectionDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps the `other_locals_section` envelope to
 * [FeedEntry.Composite.OtherLocalsSection], reading the flat `items[]`
 * directly. An empty `items` array decodes successfully and the entry is
 * emitted as-is.
 */
class OtherLocalsSectionMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "other_locals_section"

    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite> = runCatching {
        // `this.json` is needed because the `json` parameter shadows the injected `Json` property
        // of the same name.
        val dto: OtherLocalsSectionDto = this.json.decodeFromJsonElement(
            OtherLocalsSectionDto.serializer(),
            json,
        )
        // Without a `dto.id`, the id is the prefix plus the hash code of the title, so two id-less
        // sections with the same title (or both untitled) get the same id. `hotTopics` is always
        // empty here.
        FeedEntry.Composite.OtherLocalsSection(
            id = dto.id ?: SYNTHETIC_ID_PREFIX + (dto.title.orEmpty()).hashCode(),
            header = buildCompositeHeader(
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                linkLabel = dto.linkLabel,
                hotTopics = emptyList(),
            ),
            items = dto.items.map(OtherLocalItemDto::toDomain),
            style = dto.style?.let(StyleDto::toDomain),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "other_locals_section_"
    }
}
