/*
 * Turns one feed JSON object into a ContentReco composite entry: the configured Json decodes it
 * into ContentRecoDto, then the fields are copied across, with the HTML-decoded title going into
 * the shared header and the nested items going back through the FeedParser. Any exception along
 * the way is returned as a failed Result instead of being thrown.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.ContentRecoDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The component key is passed in rather than fixed, and it serves both as the fallback id and,
 * always, as the moduleId.
 */
internal class ContentRecoMapper(
    override val component: String,
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        val dto = this.json.decodeFromJsonElement(ContentRecoDto.serializer(), json)
        FeedEntry.Composite.ContentReco(
            id = dto.id ?: component,
            moduleId = component,
            header = buildCompositeHeader(
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                linkLabel = dto.linkLabel,
                hotTopics = dto.hotTopics,
            ),
            items = parser.parseAtomicItems(dto.items),
            style = dto.style?.toDomain(),
        )
    }
}
