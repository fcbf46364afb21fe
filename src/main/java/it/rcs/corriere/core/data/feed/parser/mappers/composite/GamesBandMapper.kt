package it.rcs.corriere.core.data.feed.parser.mappers.composite

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.GameItemDomain
import it.rcs.corriere.core.network.feed.dto.composite.GameItemDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Maps a `games_band` envelope to [FeedEntry.Composite.GamesBand].
 *
 * Every entry of `items[]` is decoded on its own; malformed entries are
 * logged and skipped. A missing `items[]` yields an empty list.
 *
 * Without an `id`, the band falls back to `games_band_${title.hashCode()}`.
 */
internal class GamesBandMapper(private val json: Json) : ComponentMapper<FeedEntry.Composite> {

    override val component: String get() = "games_band"

    /**
     * The fields are read from the raw object instead of one DTO, so a bad item can be dropped
     * without failing the band. A non-primitive id or title, or a non-array items, still fails the
     * whole band.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        val id = json["id"]?.jsonPrimitive?.contentOrNull
        val title = json["title"]?.jsonPrimitive?.contentOrNull
        val styleElement = json["style"]
        // A missing items key gives an empty band, not a failure.
        val itemsArr = json["items"]?.jsonArray ?: JsonArray(emptyList())
        val items = itemsArr.mapIndexedNotNull { index, element ->
            runCatching {
                val dto = this.json.decodeFromJsonElement(GameItemDto.serializer(), element)
                dto.toDomain(index)
            }.onFailure { throwable ->
                Log.w(TAG, "Skipping malformed game item at index $index", throwable)
            }.getOrNull()
        }.disambiguateGameItemIds()
        // Unlike items, a style that fails to decode fails the whole band. Without an id or title
        // the id is "games_band_0".
        FeedEntry.Composite.GamesBand(
            id = id ?: "$SYNTHETIC_ID_PREFIX${title?.hashCode() ?: 0}",
            title = title,
            items = items,
            style = styleElement?.let { element ->
                this.json.decodeFromJsonElement(StyleDto.serializer(), element).toDomain()
            },
        )
    }

    /**
     * When two or more [GameItemDomain] share the same `id`, appends
     * `_<n>` to the 2nd, 3rd, … occurrences. The id of the first
     * occurrence is kept as it is.
     */
    private fun List<GameItemDomain>.disambiguateGameItemIds(): List<GameItemDomain> {
        // Zero or one item cannot hold duplicates, so the list is returned as is.
        if (size <= 1) return this
        val seen = HashMap<String, Int>()
        var duplicatesFound = false
        // The first pass only detects repeats, so a band without them keeps its original list
        // instance and no copies are made.
        for (item in this) {
            val prev = seen.getOrDefault(item.id, 0)
            seen[item.id] = prev + 1
            if (prev > 0) duplicatesFound = true
        }
        if (!duplicatesFound) return this
        // Count again and suffix every repeated occurrence with its occurrence number.
        val counters = HashMap<String, Int>()
        return map { item ->
            val cur = counters.getOrDefault(item.id, 0)
            counters[item.id] = cur + 1
            // The suffix is the occurrence's zero-based count. For example, ids a, a, b, a become
            // a, a_1, b, a_2.
            if (cur == 0) item else item.copy(id = "${item.id}_${cur}")
        }
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX = "games_band_"
        const val TAG = "GamesBandMapper"
    }
}
