/*
 * Decodes a dwc_section JSON object into DwcSectionDto with the injected Json and copies it into a
 * DwcSection entry. The title, link label and every ticker label are HTML-decoded, and the nested
 * items are handed back to the FeedParser as section children. Failures from decoding or from any
 * nested mapping come back as Result.failure rather than being thrown.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseSectionChildren
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toHotTopicDomainList
import it.rcs.corriere.core.data.feed.parser.mappers.common.toSubSectionDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.DwcSectionDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * `dwc_section` — composite card with sub-sections, a ticker, hot topics,
 * section children, an optional logo and an optional action.
 */
internal class DwcSectionMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String get() = "dwc_section"

    /**
     * The parameter json is the raw envelope, while this.json is the configured decoder, so the
     * qualifier on the next line is required.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        val dto = this.json.decodeFromJsonElement(DwcSectionDto.serializer(), json)
        // Without an id, the fallback is the prefix plus the title's hashCode, so a null title
        // gives dwc_section_0. A blank logo becomes null.
        FeedEntry.Composite.DwcSection(
            id = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title?.hashCode() ?: 0}",
            title = dto.title?.decodeHtmlEntities(),
            link = dto.link,
            linkLabel = dto.linkLabel?.decodeHtmlEntities(),
            subSections = dto.subSections.map { it.toSubSectionDomain() },
            ticker  = dto.ticker.map { it.label.decodeHtmlEntities() },
            hotTopics = dto.hotTopics.toHotTopicDomainList(),
            children = parser.parseSectionChildren(dto.items),
            style = dto.style?.toDomain(),
            logo = dto.logo?.takeIf { it.isNotBlank() },
            action = dto.action?.toDomain(),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "dwc_section_"
    }
}
