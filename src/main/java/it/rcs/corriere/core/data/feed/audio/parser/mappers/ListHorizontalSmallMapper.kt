/*
 * Decodes a LIST_HORIZONTAL_SMALL component into an AudioFeedEntry.ListHorizontalSmall, turning
 * each item into a carousel child, and runCatching returns any decoding error as a failed Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.synthesizeListId
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toCarouselChildOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.feed.audio.dto.list.ListHorizontalSmallDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class ListHorizontalSmallMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.ListHorizontalSmall> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.ListHorizontalSmall> = runCatching {
        // this.json names the injected Json, since the json parameter is the component object.
        val dto = this.json.decodeFromJsonElement(ListHorizontalSmallDto.serializer(), json)
        // An item is left out when toCarouselChildOrNull gives null, and its index with TAG counts
        // positions in dto.items, so it can differ from its place in children; the id still comes
        // from every decoded item.
        AudioFeedEntry.ListHorizontalSmall(
            children = dto.items.mapIndexedNotNull { index, item ->
                item.toCarouselChildOrNull(TAG, index)
            },
            id = synthesizeListId(SYNTHETIC_ID_PREFIX, dto.items) { it.id },
        )
    }

    private companion object {
        const val TYPE = "LIST_HORIZONTAL_SMALL"
        const val SYNTHETIC_ID_PREFIX = "list_horizontal_small_"
        const val TAG = "ListHorizontalSmallMapper"
    }
}
