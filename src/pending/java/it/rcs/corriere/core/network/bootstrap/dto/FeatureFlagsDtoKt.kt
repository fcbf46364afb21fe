/*
 * Decodes feature-flag booleans leniently. Both serializers read the raw JSON element through
 * decodeFlagElement, which turns any read failure into null, so one malformed flag cannot fail the
 * whole payload. The two differ only in their read lambda, and both write values through
 * encodeFlag. Both require a Json decoder.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decodes a boolean flag, also accepting bool-shaped strings ("true"/"false").
 * Any value that cannot be read as a boolean, including JSON null, maps to `null`
 * instead of failing the whole payload.
 */
object TolerantBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TolerantBoolean", PrimitiveKind.BOOLEAN)
    override fun deserialize(decoder: Decoder): Boolean? =
        decoder.decodeFlagElement("TolerantBooleanSerializer") { it.jsonPrimitive.boolean }
    override fun serialize(encoder: Encoder, value: Boolean?) = encoder.encodeFlag(value)
}

/**
 * Same tolerance as [TolerantBooleanSerializer], but without accepting JSON bool-shaped
 * strings ("true"/"false").
 */
object StrictBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StrictBoolean", PrimitiveKind.BOOLEAN)
    override fun deserialize(decoder: Decoder): Boolean? =
        decoder.decodeFlagElement("StrictBooleanSerializer") { element ->
            if (element.jsonPrimitive is JsonPrimitive && element.jsonPrimitive.isString) {
                // error throws IllegalStateException, which runCatching in decodeFlagElement
                // catches, so a string "true" yields null here while the tolerant serializer
                // yields true.
                error("String booleans are not accepted")
            }
            element.jsonPrimitive.boolean
        }
    override fun serialize(encoder: Encoder, value: Boolean?) = encoder.encodeFlag(value)
}

private inline fun Decoder.decodeFlagElement(serializerName: String, read: (JsonElement) -> Boolean): Boolean? {
    // A non-Json decoder is rejected outside runCatching, so this exception reaches the caller
    // rather than being mapped to null.
    val decoder = this as? JsonDecoder ?: throw SerializationException("$serializerName requires a Json decoder")
    // JSON null, objects and arrays also end as null, because jsonPrimitive or boolean throws and
    // getOrNull swallows the exception.
    return runCatching { decoder.decodeJsonElement().let(read) }.getOrNull()
}

private fun Encoder.encodeFlag(value: Boolean?) {
    if (value == null) encodeNull() else encodeBoolean(value)
}
