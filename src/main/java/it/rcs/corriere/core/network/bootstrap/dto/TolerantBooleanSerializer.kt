/*
 * Keeps one badly typed flag from failing a whole DTO: any JSON value is read, and only a
 * boolean-like primitive survives.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * Decodes a nullable boolean from JSON, yielding null instead of failing when the
 * element is not a boolean primitive or cannot be decoded.
 */
object TolerantBooleanSerializer : KSerializer<Boolean?> {
    /**
     * Nullable, so the field may also hold null.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TolerantBoolean", PrimitiveKind.BOOLEAN).nullable

    override fun deserialize(decoder: Decoder): Boolean? {
        // decodeJsonElement exists only on JsonDecoder, so other formats throw.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("TolerantBooleanSerializer requires a Json decoder")
        // The whole element is consumed whatever its shape, and a read failure becomes null.
        val element = runCatching { jsonDecoder.decodeJsonElement() }.getOrNull() ?: return null
        // Objects and arrays yield null here.
        val primitive = element as? JsonPrimitive ?: return null
        // For example, true gives true, while 1 or "yes" give null.
        return primitive.booleanOrNull
    }

    override fun serialize(encoder: Encoder, value: Boolean?) {
        encoder.encodeFlag(value)
    }
}
