/*
 * Decodes a HEADER_SMALL component into an AudioFeedEntry.HeaderSmall, and runCatching returns any
 * decoding error as a failed Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.header.HeaderSmallAudioDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class HeaderSmallAudioMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.HeaderSmall> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.HeaderSmall> = runCatching {
        // this.json selects the injected Json over the json parameter that holds the component.
        val dto = this.json.decodeFromJsonElement(HeaderSmallAudioDto.serializer(), json)
        // The id is header_small_ plus the hashCode of the title before entity decoding, so equal
        // titles give equal ids; only the title has HTML entities decoded.
        AudioFeedEntry.HeaderSmall(
            id = "$SYNTHETIC_ID_PREFIX${dto.title.hashCode()}",
            title = dto.title.decodeHtmlEntities(),
            separator = dto.separator,
        )
    }

    private companion object {
        const val TYPE = "HEADER_SMALL"
        const val SYNTHETIC_ID_PREFIX = "header_small_"
    }
}
