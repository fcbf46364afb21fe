package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

/**
 * Decodes a single `fotozoom` array item into [FotoZoomItemDto]: an item without an image
 * `url`/`url_full`, or one that fails to decode as a photo, becomes [FotoZoomItemDto.Unknown].
 */
internal object FotoZoomItemDtoSerializer : KSerializer<FotoZoomItemDto> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("FotoZoomItemDto")

    override fun deserialize(decoder: Decoder): FotoZoomItemDto {
        // Needs the JSON tree to inspect keys before choosing a serializer, so only the Json
        // format is supported.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("FotoZoomItemDtoSerializer requires a Json decoder")
        // Expects an object; a scalar or array item is not caught here and fails the decode.
        val obj = jsonDecoder.decodeJsonElement().jsonObject
        val json = jsonDecoder.json
        // A photo carries an image url; an entry without one is skipped rather than decoded as a photo.
        if (obj["url"] == null && obj["url_full"] == null) return FotoZoomItemDto.Unknown
        // A bad photo becomes Unknown rather than failing the whole array. An explicit "url": null
        // still passes the check above, because a present JSON null is not a Kotlin null.
        return runCatching { json.decodeFromJsonElement(FotoZoomItemDto.Photo.serializer(), obj) }
            .getOrDefault(FotoZoomItemDto.Unknown)
    }

    /** Read-only contract: the DTO is never re-serialized. */
    override fun serialize(encoder: Encoder, value: FotoZoomItemDto) {
        throw SerializationException("FotoZoomItemDtoSerializer.serialize is not supported (read-only contract)")
    }
}
