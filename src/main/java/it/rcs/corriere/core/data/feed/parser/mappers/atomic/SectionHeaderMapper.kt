package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.toHotTopicDomainList
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.atomic.SectionHeaderDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `section_header` componente → [SectionHeaderFeedItem]. Surfaces the
 * section title, an optional link and the hot topics.
 *
 * ## Nullable title/link
 *
 * Both `title` and `link` are upstream-optional and surfaced as nullable.
 *
 * ## Synthetic stable id
 *
 * When the dto carries no `id`, we mint `section_header_<hash(title ?: "")>`.
 *
 * ## HTML entities
 *
 * Titles may contain HTML entity-escaped characters (e.g. `&#039;`). We
 * decode them at parse-time with [decodeHtmlEntities].
 *
 * ## Failure mode
 *
 * Decoding or mapping failures are returned as a failed [Result].
 */
class SectionHeaderMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "section_header"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        val dto = this.json.decodeFromJsonElement(SectionHeaderDto.serializer(), json)
        val explicitId = dto.id
        // The hash is taken from the raw title before entity decoding, so the escaped and
        // unescaped forms of one title give different ids. A null title and an empty title give
        // the same id.
        val stableId = explicitId ?: "$SYNTHETIC_ID_PREFIX${(dto.title ?: "").hashCode()}"

        // Entities are decoded only when a title is present. `link` is passed through unchanged.
        FeedEntry.Atomic(
            item = SectionHeaderFeedItem(
                id = stableId,
                title = dto.title?.let(::decodeHtmlEntities),
                link = dto.link,
                hotTopics = dto.hotTopics.toHotTopicDomainList(),
            ),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX: String = "section_header_"
    }
}
