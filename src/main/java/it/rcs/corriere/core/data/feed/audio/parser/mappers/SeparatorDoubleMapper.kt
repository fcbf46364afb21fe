/*
 * Turns a component tagged SEPARATOR_DOUBLE into a SeparatorDouble entry. The JSON is decoded only
 * so that a malformed payload fails. Every entry it builds carries the same fixed id.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.feed.audio.dto.separator.SeparatorDoubleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class SeparatorDoubleMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.SeparatorDouble> {

    override val type: String = TYPE

    /**
     * runCatching turns a decoding exception into a failed Result, so a bad separator does not
     * throw out of map.
     */
    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.SeparatorDouble> = runCatching {
        // Decodifica solo per validare il payload: il separatore non porta dati.
        this.json.decodeFromJsonElement(SeparatorDoubleDto.serializer(), json)

        AudioFeedEntry.SeparatorDouble(
            id = SYNTHETIC_ID,
        )
    }

    private companion object {
        const val TYPE = "SEPARATOR_DOUBLE"
        /**
         * Every separator shares this one id, so two double separators in a feed have equal ids.
         */
        const val SYNTHETIC_ID = "separator_double"
    }
}
