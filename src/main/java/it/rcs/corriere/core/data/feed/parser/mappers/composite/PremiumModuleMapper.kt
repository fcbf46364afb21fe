/*
 * Turns a `premium_module` JSON object into a `FeedEntry.Composite.PremiumModule`. It decodes the
 * envelope into a DTO, sends the raw `items` to the supplied `FeedParser` through
 * `parseAtomicItems`, and wraps the parsed items with the decoded title and optional style.
 * `runCatching` returns any exception as a failed `Result`.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.PremiumModuleDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps the `premium_module` envelope to
 * [FeedEntry.Composite.PremiumModule] by recursing into [parseAtomicItems]
 * on the flat `items[]` field. An empty `items` array decodes successfully
 * and yields a module with no items.
 */
class PremiumModuleMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "premium_module"

    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite> = runCatching {
        val dto: PremiumModuleDto = this.json.decodeFromJsonElement(
            PremiumModuleDto.serializer(),
            json,
        )
        // The items are parsed before the entry is built because the fallback id below reads the
        // first parsed item.
        val items = parser.parseAtomicItems(dto.items)
        // With no `dto.id`, a first item with id `abc` gives `premium_module_abc`. With no items
        // the id is just the prefix, so id-less empty modules share one id.
        FeedEntry.Composite.PremiumModule(
            id = dto.id ?: SYNTHETIC_ID_PREFIX + (items.firstOrNull()?.id).orEmpty(),
            title = dto.title?.decodeHtmlEntities(),
            items = items,
            style = dto.style?.let(StyleDto::toDomain),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "premium_module_"
    }
}
