/*
 * Converts one vertical-episodes component JSON object into an
 * AudioFeedEntry.ListVerticalEpisodes. map decodes the object into ListVerticalEpisodesDto with
 * the injected Json. It hands the episodes to parseEpisodes and derives the entry id from the same
 * episodes through synthesizeListId. All of this runs inside runCatching, so a decoding or
 * conversion exception becomes a failed Result instead of propagating.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.parseEpisodes
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.synthesizeListId
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.network.feed.audio.dto.list.ListVerticalEpisodesDto
import kotlin.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for LIST_VERTICAL_EPISODES. Parses the episodes array via
 * kotlinx.serialization; the synthesized list id is keyed on each item's id.
 */
class ListVerticalEpisodesMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.ListVerticalEpisodes> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.ListVerticalEpisodes> = runCatching {
        // this.json is the injected Json instance, while the bare json parameter is the raw
        // component object being decoded.
        val dto = this.json.decodeFromJsonElement(ListVerticalEpisodesDto.serializer(), json)
        AudioFeedEntry.ListVerticalEpisodes(
            episodes = parseEpisodes(dto.episodes, tag = TAG),
            id = synthesizeListId(SYNTHETIC_ID_PREFIX, dto.episodes) { it.id },
        )
    }

    private companion object {
        const val TYPE = "LIST_VERTICAL_EPISODES"
        const val TAG = "ListVerticalEpisodesMapper"
        const val SYNTHETIC_ID_PREFIX = "list_vertical_episodes_"
    }
}
