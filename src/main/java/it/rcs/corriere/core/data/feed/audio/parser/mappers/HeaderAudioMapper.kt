/*
 * Decodes a HEADER component into an AudioFeedEntry.Header, and runCatching turns any decoding
 * error into a failed Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.header.HeaderAudioDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class HeaderAudioMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.Header> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.Header> = runCatching {
        // this.json is the injected Json, because the bare name json is the component object that
        // shadows the field.
        val dto = this.json.decodeFromJsonElement(HeaderAudioDto.serializer(), json)
        // The id is the prefix plus the raw title's hashCode, so headers with equal titles share
        // an id; a blank jsonUrl becomes null.
        AudioFeedEntry.Header(
            id = "$SYNTHETIC_ID_PREFIX${dto.title.hashCode()}",
            title = dto.title.decodeHtmlEntities(),
            description = dto.description,
            jsonUrl = dto.jsonUrl?.takeIf { it.isNotBlank() },
        )
    }

    private companion object {
        const val TYPE = "HEADER"
        const val SYNTHETIC_ID_PREFIX = "header_"
    }
}
