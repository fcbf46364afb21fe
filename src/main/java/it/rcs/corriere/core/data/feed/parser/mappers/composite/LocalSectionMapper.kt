/*
 * Builds a LocalSection entry from a local_section JSON object. The object is decoded into
 * LocalSectionDto, and the HTML-decoded title goes into a shared composite header together with
 * the raw link, link label and hot topics. Each city becomes a tab, and the items are parsed again
 * through the FeedParser. Exceptions become a failed Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLocalCityTabDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.LocalSectionDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** `local_section` — carries city tabs, the selected city and atomic items. */
internal class LocalSectionMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String get() = "local_section"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        val dto = this.json.decodeFromJsonElement(LocalSectionDto.serializer(), json)
        // When id is absent it is built from the title's hash, so a missing title yields
        // local_section_0. selectedCityId is copied as given and is not checked against cities.
        FeedEntry.Composite.LocalSection(
            id = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title?.hashCode() ?: 0}",
            header = buildCompositeHeader(
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                linkLabel = dto.linkLabel,
                hotTopics = dto.hotTopics,
            ),
            cities = dto.cities.map { it.toLocalCityTabDomain() },
            selectedCityId = dto.selectedCityId,
            items = parser.parseAtomicItems(dto.items),
            style = dto.style?.toDomain(),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "local_section_"
    }
}
