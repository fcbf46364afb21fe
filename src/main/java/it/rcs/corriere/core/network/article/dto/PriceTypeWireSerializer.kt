package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodes a `price_type` wire value into a string without ever throwing: a non-blank primitive
 * keeps its content, while null, a blank value, a JSON object, a JSON array or a decode failure
 * degrade to null.
 */
object PriceTypeWireSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("PriceTypeWire")

    override fun deserialize(decoder: Decoder): String? {
        // The cast sits outside runCatching, so a non-Json decoder still throws.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("PriceTypeWireSerializer requires a Json decoder")
        // runCatching as a safety net so a surprising element shape can never throw.
        return runCatching {
            // JsonNull is itself a JsonPrimitive, so its branch must come first. Otherwise its
            // content "null" would be returned as a string.
            when (val element = jsonDecoder.decodeJsonElement()) {
                is JsonNull -> null
                is JsonPrimitive -> element.content.takeIf { it.isNotBlank() }
                else -> null // JSON object / array / unexpected shape -> degrade to null
            }
        }.getOrNull()
    }

    /** Read-only contract: the value is never re-serialized. */
    override fun serialize(encoder: Encoder, value: String?) {
        // Only decoding is supported; any attempt to encode fails.
        throw SerializationException("PriceTypeWireSerializer.serialize is not supported (read-only contract)")
    }
}
