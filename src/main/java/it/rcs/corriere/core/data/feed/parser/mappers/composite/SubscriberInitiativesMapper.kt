package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SubscriberInitiativeDomain
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.SubscriberInitiativesDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for `subscriber_initiatives` — composite atom carrying a header followed by
 * a list of initiative items. Any fault is returned as `Result.failure`.
 *
 * `id` is deterministically derived as `"subscriber_initiatives_${title.hashCode()}"`
 * when the wrapper omits its own id.
 */
class SubscriberInitiativesMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = "subscriber_initiatives"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> =
        runCatching {
            val dto = this.json.decodeFromJsonElement(SubscriberInitiativesDto.serializer(), json)
            // Only a null id uses the fallback; a missing title and an empty title yield the same
            // synthetic id.
            val wrapperId = dto.id ?: "${SYNTHETIC_ID_PREFIX}${dto.title.orEmpty().hashCode()}"
            // The header never carries hot topics here; only the title is HTML-decoded, while the
            // link label is passed on as sent.
            val header = buildCompositeHeader(
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                linkLabel = dto.linkLabel,
                hotTopics = emptyList(),
            )
            // Dedupe duplicate initiative ids (first occurrence keeps the base id). No-op when unique.
            var items: List<SubscriberInitiativeDomain> = dto.items.map { it.toDomain() }
            if (items.size > 1 && items.groupingBy(SubscriberInitiativeDomain::id).eachCount().any { it.value > 1 }) {
                // Same renaming as in the section carousel: ids x, x, x become x, x_1, x_2, and
                // the list order is kept.
                val occurrencesSeen = mutableMapOf<String, Int>()
                items = items.map { initiative ->
                    val seen = occurrencesSeen.getOrDefault(initiative.id, 0)
                    occurrencesSeen[initiative.id] = seen + 1
                    if (seen == 0) initiative else initiative.copy(id = "${initiative.id}_$seen")
                }
            }
            FeedEntry.Composite.SubscriberInitiatives(
                id = wrapperId,
                header = header,
                items = items,
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "subscriber_initiatives_"
    }
}
