/*
 * Decodes a LIST_HORIZONTAL_BIG component into an AudioFeedEntry.ListHorizontalBig whose children
 * are carousel entries built from its items, and runCatching turns a decoding error into a failed
 * Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.synthesizeListId
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toCarouselChildOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.feed.audio.dto.list.ListHorizontalBigDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class ListHorizontalBigMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.ListHorizontalBig> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.ListHorizontalBig> = runCatching {
        // this.json is the injected Json, not the json parameter carrying the component.
        val dto = this.json.decodeFromJsonElement(ListHorizontalBigDto.serializer(), json)
        // Items whose toCarouselChildOrNull result is null are dropped, and the index given with
        // TAG is the item's position in dto.items, not in children; the id is synthesized from all
        // of dto.items, dropped ones included.
        AudioFeedEntry.ListHorizontalBig(
            children = dto.items.mapIndexedNotNull { index, item ->
                item.toCarouselChildOrNull(TAG, index)
            },
            id = synthesizeListId(SYNTHETIC_ID_PREFIX, dto.items) { it.id },
        )
    }

    private companion object {
        const val TYPE = "LIST_HORIZONTAL_BIG"
        const val SYNTHETIC_ID_PREFIX = "list_horizontal_big_"
        const val TAG = "ListHorizontalBigMapper"
    }
}
