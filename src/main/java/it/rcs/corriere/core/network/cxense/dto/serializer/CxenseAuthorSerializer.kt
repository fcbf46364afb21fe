/*
 * Reads a Cxense author value whose JSON shape varies and reduces it to one nullable string, then
 * writes it back as a plain string or null. Decoding reads the raw JSON element, so it only works
 * under a Json decoder and throws under any other. Encoding never rebuilds an array, so a joined
 * value goes back out as one string.
 */
package it.rcs.corriere.core.network.cxense.dto.serializer

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serialises/deserialises the `author` property across Cxense endpoints.
 * Cxense sources are inconsistent - sometimes a single string, sometimes an
 * array of strings. Blank entries are dropped and the rest are joined with
 * [AUTHOR_SEPARATOR].
 */
internal object CxenseAuthorSerializer : KSerializer<String?> {

    private const val AUTHOR_SEPARATOR: String = ", "
    private const val SERIAL_NAME: String = "CxenseAuthor"

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(SERIAL_NAME, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("CxenseAuthorSerializer requires a Json decoder")
        // Array items that are not primitives are dropped, so ["A", " ", 5, {}] becomes "A, 5". An
        // empty array such as [] or [""] ends as null through the last blank check.
        val element = jsonDecoder.decodeJsonElement()
        // JsonNull is tested before JsonPrimitive because JsonNull is itself a primitive, and its
        // content would otherwise come through as text. Numbers and booleans pass as their literal
        // text, and objects give null.
        return when (element) {
            is JsonNull -> null
            is JsonPrimitive -> element.content.takeIf { it.isNotBlank() }
            is JsonArray -> element
                .mapNotNull { (it as? JsonPrimitive)?.content?.takeIf { c -> c.isNotBlank() } }
                .joinToString(AUTHOR_SEPARATOR)
                .takeIf { it.isNotBlank() }
            else -> null
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) {
            encoder.encodeNull()
            return
        }
        encoder.encodeString(value)
    }
}
