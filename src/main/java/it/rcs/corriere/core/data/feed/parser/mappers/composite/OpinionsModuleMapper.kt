/*
 * Decodes an opinions_module JSON object into OpinionsModuleDto and maps it onto an OpinionsModule
 * entry. Only the title is HTML-decoded, the logo URL passes through untouched, and vignette and
 * style are converted only when present. The whole mapping runs inside runCatching, so a malformed
 * envelope reaches the caller as Result.failure.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVignetteDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.OpinionsModuleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * `opinions_module` — composite envelope with a list of atomic items,
 * an optional logo and an optional vignette. The `items[]` are parsed via
 * [parseAtomicItems], which delegates each element to its registered
 * [ComponentMapper].
 *
 * @see it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
 */
internal class OpinionsModuleMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String get() = "opinions_module"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        val dto = this.json.decodeFromJsonElement(OpinionsModuleDto.serializer(), json)
        // The id falls back to the prefix plus the title's hashCode, or 0 without a title. Modules
        // that lack an id but share a title therefore receive the same id; two untitled ones both
        // get opinions_module_0.
        FeedEntry.Composite.OpinionsModule(
            id = dto.id ?: "$SYNTHETIC_ID_PREFIX${dto.title?.hashCode() ?: 0}",
            title = dto.title?.decodeHtmlEntities(),
            logoUrl = dto.logoUrl,
            items = parser.parseAtomicItems(dto.items),
            vignette = dto.vignette?.toVignetteDomain(),
            style = dto.style?.toDomain(),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "opinions_module_"
    }
}
