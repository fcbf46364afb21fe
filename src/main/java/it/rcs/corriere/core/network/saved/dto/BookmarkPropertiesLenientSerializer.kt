/*
 * Decodes the value into a JSON tree first, then passes only objects to the DTO's generated
 * serializer and yields null for anything else; encoding always throws.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * Forgiving, read-only deserializer for [BookmarkPropertiesDto]:
 * any non-object JSON value is mapped to `null`.
 */
internal object BookmarkPropertiesLenientSerializer : KSerializer<BookmarkPropertiesDto?> {
    /**
     * An empty class descriptor under its own serial name; it does not list the DTO's fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("BookmarkPropertiesLenient")

    override fun serialize(encoder: Encoder, value: BookmarkPropertiesDto?) {
        throw SerializationException(
            "BookmarkPropertiesLenientSerializer.serialize is not supported " +
                "(read-only contract)",
        )
    }

    override fun deserialize(decoder: Decoder): BookmarkPropertiesDto? {
        // A Json decoder is required because the value must be read as a tree before its shape can
        // be checked.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException(
                "BookmarkPropertiesLenientSerializer requires a Json decoder",
            )
        val element = jsonDecoder.decodeJsonElement()
        if (element !is JsonObject) return null
        // Reusing the decoder's Json instance keeps its settings, such as unknown-key handling,
        // for the nested decode.
        return jsonDecoder.json.decodeFromJsonElement(
            BookmarkPropertiesDto.serializer(),
            element,
        )
    }
}
