/*
 * Turns a feed response into a FeedPage. parse sends each raw item through parseItem, which reads
 * the component and show_divider keys, picks a mapper from the registry and applies the divider
 * flag. parseItemForPage turns each failed item into null or a placeholder, as config sets, and
 * ensureUniqueIds then renames repeated ids. After that, menu, pagination, metadata and ad config
 * are projected. Neither public method throws, because runCatching wraps every failure into a
 * Result.
 */
package it.rcs.corriere.core.data.feed.parser

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomainMenu
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomainOrNull
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.model.withSuffixedId
import it.rcs.corriere.core.network.feed.dto.top.FeedResponseRawDto
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

public class FeedParserImpl(
    private val registry: ComponentMapperRegistry,
    private val config: FeedParserConfig = FeedParserConfig.Default,
) : FeedParser {

    /**
     * Items for which parseItemForPage returns null are removed by mapNotNull, so the page can
     * hold fewer entries than there were items.
     */
    override fun parse(response: FeedResponseRawDto): Result<FeedPage> = runCatching {
        val entries = response.items.mapNotNull { itemJson ->
            parseItemForPage(itemJson)
        }

        // Ids are renamed only after dropping, so the suffixes count only the entries that
        // survived parsing.
        val uniqueEntries = ensureUniqueIds(entries)
        val menu = (response.menu ?: emptyList()).toDomainMenu()
        val pagination = response.pagination?.toDomainOrNull()
        Log.d(TAG, buildParseSummary(response.items.size, uniqueEntries))

        FeedPage(
            uniqueEntries,
            response.metadata?.toDomain(),
            response.adConfig?.toDomain(),
            menu,
            pagination,
        )
    }

    override fun parseItem(json: JsonObject): Result<FeedEntry> = runCatching {
        val component = readComponentOrThrow(json)
        val showDivider = readShowDivider(json)

        val mapper = registry.resolve(component)
        val rawEntry: FeedEntry = if (mapper == null) {
            handleUnknownComponent(component)
        } else {
            // A mapper that returns a null entry goes down the same unknown-component path as a
            // missing mapper. A mapper failure is rethrown by getOrThrow and caught by
            // runCatching.
            mapper.map(json, this).getOrThrow() ?: handleUnknownComponent(component)
        }

        rawEntry.withDivider(showDivider)
    }

    /**
     * Under SKIP, a placeholder carrying the component name is returned. Under DROP, the exception
     * makes parseItem fail, so parse then drops or replaces the item according to dropUnparseable.
     */
    private fun handleUnknownComponent(component: String): FeedEntry = when (config.unknownComponentPolicy) {
        UnknownComponentPolicy.SKIP -> {
            Log.d(TAG, "Unknown component '$component' -> SKIP (placeholder emitted)")
            FeedEntry.UnknownComponent(component)
        }
        UnknownComponentPolicy.DROP -> throw FeedException.UnknownComponent(component)
    }

    private fun parseItemForPage(itemJson: JsonObject): FeedEntry? {
        // The tag is read only for logging; a missing or non-primitive component is logged as '?'.
        val componentTag = (itemJson[COMPONENT_KEY] as? JsonPrimitive)?.contentOrNull ?: "?"
        val result = parseItem(itemJson)
        return result.fold(
            onSuccess = { entry ->
                Log.d(TAG, "Parsed [$componentTag] -> ${entry.toLogLabel()}")
                entry
            },
            onFailure = { cause ->
                Log.w(TAG, "Skipped unparseable feed item [$componentTag]", cause)
                if (config.dropUnparseable) null
                else FeedEntry.UnknownComponent(UNPARSEABLE_COMPONENT)
            },
        )
    }

    /** Repeated ids get a `_n` suffix, n counting earlier occurrences. */
    private fun ensureUniqueIds(entries: List<FeedEntry>): List<FeedEntry> {
        // For example, ids a, b, a, a become a, b, a_1, a_2, because the count starts at zero and
        // each occurrence raises it.
        val counts = mutableMapOf<String, Int>()
        return entries.map { entry ->
            val seen = counts[entry.id] ?: 0
            counts[entry.id] = seen + 1
            if (seen == 0) entry else entry.withSuffixedId("${entry.id}_$seen")
        }
    }

    private fun readComponentOrThrow(json: JsonObject): String {
        val primitive = json[COMPONENT_KEY] as? JsonPrimitive
        return primitive?.contentOrNull
            ?: throw FeedException.Parsing("missing $COMPONENT_KEY discriminator")
    }

    private fun readShowDivider(json: JsonObject): Boolean {
        val primitive = json[SHOW_DIVIDER_KEY] as? JsonPrimitive
        // A missing key, a non-primitive value or content that isn't a boolean all give false.
        return primitive?.booleanOrNull == true
    }

    private companion object {
        const val TAG = "FeedParser"
        const val UNPARSEABLE_COMPONENT = "unparseable"
        const val COMPONENT_KEY = "component"
        const val SHOW_DIVIDER_KEY = "show_divider"
    }
}
