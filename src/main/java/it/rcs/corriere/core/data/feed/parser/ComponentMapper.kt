package it.rcs.corriere.core.data.feed.parser

import it.rcs.corriere.core.domain.feed.model.FeedEntry
import kotlinx.serialization.json.JsonObject

/**
 * Component-specific mapper. Each implementation owns the discriminator string
 * (carried by the [component] property) and converts the raw [JsonObject] into
 * a domain [FeedEntry] subclass.
 *
 * `show_divider` is read by [FeedParserImpl] and applied via [withDivider]
 * after this mapper returns.
 */
public interface ComponentMapper<out TEntry : FeedEntry> {
    /**
     * The `component` discriminator this mapper handles. Used as the registry key.
     */
    public val component: String

    /**
     * Convert the raw [json] into a typed [FeedEntry]. A `null` entry is
     * handled by the parser like an unknown component; a failure is rethrown
     * by [FeedParser.parseItem] as its own failure.
     */
    public fun map(json: JsonObject, parser: FeedParser): Result<TEntry?>
}
