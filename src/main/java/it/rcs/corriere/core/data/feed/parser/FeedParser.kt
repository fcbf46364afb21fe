package it.rcs.corriere.core.data.feed.parser

import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.network.feed.dto.top.FeedResponseRawDto
import kotlinx.serialization.json.JsonObject

/**
 * Single entry-point for the data-layer parse pipeline. Consumes the feed
 * JSON and emits a [FeedPage] of typed domain entries.
 */
public interface FeedParser {

    /**
     * Full pipeline for a [FeedResponseRawDto] envelope. Never throws; any
     * failure is returned as `Result.failure`.
     * - `items` are parsed one by one; failing items are dropped or replaced
     *   by a placeholder per [FeedParserConfig.dropUnparseable].
     * - The top-level metadata/ad_config/menu/pagination blocks are projected
     *   to their domain shapes.
     */
    public fun parse(response: FeedResponseRawDto): Result<FeedPage>

    /**
     * Parses a single raw JSON object (one element of `items[]`) into one
     * domain entry. Unknown components are handled per
     * [FeedParserConfig.unknownComponentPolicy].
     */
    public fun parseItem(json: JsonObject): Result<FeedEntry>
}
