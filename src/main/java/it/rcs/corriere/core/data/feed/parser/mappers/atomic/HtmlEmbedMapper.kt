package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.HtmlEmbedDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `html_embed` componente → [HtmlEmbedFeedItem]. Surfaces the
 * dto's `widget_url` and its action via `dto.action.toDomain()`.
 *
 * ## Synthetic stable id
 *
 * We mint `html_embed_<hash(widget_url)>`, so equal-url embeds collapse to
 * the same id.
 *
 * ## Failure mode
 *
 * Decoding or mapping failures are returned as a failed [Result].
 */
class HtmlEmbedMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "html_embed"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        // `this.json` is the injected [Json]; the bare `json` in this method is the payload
        // parameter, which shadows the property.
        val dto = this.json.decodeFromJsonElement(HtmlEmbedDto.serializer(), json)
        // String.hashCode depends only on the characters, so the same url yields the same id on
        // every parse. The Int can be negative, so the id may contain a minus sign.
        val synthetic = "$SYNTHETIC_ID_PREFIX${dto.widgetUrl.hashCode()}"

        FeedEntry.Atomic(
            item = HtmlEmbedFeedItem(
                id = synthetic,
                widgetUrl = dto.widgetUrl,
                action = dto.action.toDomain(),
            ),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX: String = "html_embed_"
    }
}
