package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.MorningListPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.MorningListDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `morning_list` componente → [MorningListPlaceholderFeedItem].
 * Surfaces a placeholder row for the component.
 *
 * ## Stable id
 *
 * The dto's `id` is used when present; otherwise the constant
 * `"morning_list"` is used.
 *
 * ## Failure mode
 *
 * Decoding or mapping failures are returned as a failed [Result].
 */
class MorningListPlaceholderMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "morning_list"

    /**
     * The whole payload is decoded against the dto even though only `id` is kept, so a payload
     * that does not fit fails this entry.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        // Only the `id` of the DTO is exposed in the domain item.
        val id = this.json.decodeFromJsonElement(MorningListDto.serializer(), json).id
        // Every payload without an id gets the same `"morning_list"` id, so such entries cannot be
        // told apart by id.
        FeedEntry.Atomic(
            item = MorningListPlaceholderFeedItem(id = id ?: SYNTHETIC_ID),
        )
    }

    private companion object {
        /**
         * Fallback id used when the payload carries no `id`.
         */
        const val SYNTHETIC_ID: String = "morning_list"
    }
}
