/*
 * Converts one vertical-list component JSON object into an AudioFeedEntry.ListVertical. map
 * decodes it to ListVerticalDto, converts each item with toCarouselChildOrNull and builds the id
 * through synthesizeListId. runCatching turns any exception into a failed Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.synthesizeListId
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toCarouselChildOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.feed.audio.dto.list.ListVerticalDto
import kotlin.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for LIST_VERTICAL. Each item that converts to a non-null
 * carousel child is kept.
 */
class ListVerticalMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.ListVertical> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.ListVertical> = runCatching {
        val dto = this.json.decodeFromJsonElement(ListVerticalDto.serializer(), json)
        // mapIndexedNotNull passes each item's position in dto.items, so for items a, b, c where b
        // yields null, the children are a and c, and c is still converted with index 2. The id is
        // built from all of dto.items, including items dropped here.
        AudioFeedEntry.ListVertical(
            children = dto.items.mapIndexedNotNull { index, child ->
                child.toCarouselChildOrNull(tag = TAG, index = index)
            },
            id = synthesizeListId(SYNTHETIC_ID_PREFIX, dto.items) { it.id },
        )
    }

    private companion object {
        const val TYPE = "LIST_VERTICAL"
        const val TAG = "ListVerticalMapper"
        const val SYNTHETIC_ID_PREFIX = "list_vertical_"
    }
}
