package it.rcs.corriere.core.data.feed.audio.parser.mappers

import android.util.Log
import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.synthesizeListId
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.PartnerItem
import it.rcs.corriere.core.network.feed.audio.dto.partners.PartnerItemDto
import it.rcs.corriere.core.network.feed.audio.dto.partners.PartnersDto
import kotlin.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for PARTNERS component. Partners with a blank imageUrl are
 * dropped with a debug log.
 */
class PartnersMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.Partners> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.Partners> = runCatching {
        val dto = this.json.decodeFromJsonElement(PartnersDto.serializer(), json)
        // The id is computed over every entry in dto.partners, so partners dropped for a blank
        // imageUrl still contribute their imageUrl to it.
        AudioFeedEntry.Partners(
            partners = dto.partners.mapNotNull { it.toDomainOrLogDrop() },
            id = synthesizeListId(SYNTHETIC_ID_PREFIX, dto.partners) { it.imageUrl },
        )
    }

    /**
     * Returns null for an imageUrl that is empty or only whitespace, so mapNotNull removes that
     * partner. Otherwise it copies imageUrl and name unchanged into PartnerItem.
     */
    private fun PartnerItemDto.toDomainOrLogDrop(): PartnerItem? =
        if (imageUrl.isBlank()) {
            Log.d(TAG, "Partner without image_url, dropping (EC-19)")
            null
        } else {
            PartnerItem(imageUrl = imageUrl, name = name)
        }

    private companion object {
        const val TYPE = "PARTNERS"
        const val TAG = "PartnersMapper"
        const val SYNTHETIC_ID_PREFIX = "partners_"
    }
}
