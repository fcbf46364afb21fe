/*
 * Decodes a nullable Boolean from JSON without letting a malformed value fail the enclosing
 * object. It reads the raw JSON element instead of a typed boolean, and anything unexpected
 * becomes null.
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
 * Accepts only unquoted JSON boolean literals.
 *
 * Quoted strings, non-primitive or non-boolean values and decoding failures
 * resolve to `null`.
 */
object StrictBooleanSerializer : KSerializer<Boolean?> {
    /**
     * The nullable descriptor lets the property be declared Boolean? and hold null.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("StrictBoolean", PrimitiveKind.BOOLEAN).nullable

    override fun deserialize(decoder: Decoder): Boolean? {
        // The raw element can only be read through a JsonDecoder, so other formats throw here
        // instead of returning null.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("StrictBooleanSerializer requires a Json decoder")
        return runCatching {
            // For example, true gives true, "true" gives null because isString is set, and an
            // array gives null from the failed cast.
            val primitive = jsonDecoder.decodeJsonElement() as? JsonPrimitive
            primitive?.takeIf { !it.isString }?.booleanOrNull
        }.getOrNull()
    }

    override fun serialize(encoder: Encoder, value: Boolean?) {
        encoder.encodeFlag(value)
    }
}
