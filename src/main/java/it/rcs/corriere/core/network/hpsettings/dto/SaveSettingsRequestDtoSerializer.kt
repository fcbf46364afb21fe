/*
 * Converts SaveSettingsRequestDto to and from a JSON object by hand, so that a null local or
 * preferences is left out of the output. The serialize method builds a JsonObject and hands it to
 * the JsonEncoder, and deserialize reads a JsonObject back. Both methods cast to the JSON-specific
 * encoder or decoder, so any other format fails with an IllegalStateException.
 */
package it.rcs.corriere.core.network.hpsettings.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Scrive `idUser` (sempre), `local` (solo se non-null), `preferences` (solo se non-null). */
object SaveSettingsRequestDtoSerializer : KSerializer<SaveSettingsRequestDto> {

    private const val KEY_ID_USER = "idUser"
    private const val KEY_LOCAL = "local"
    private const val KEY_PREFERENCES = "preferences"

    /**
     * The descriptor only declares the shape, because both methods read and write whole
     * JsonElements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SaveSettingsRequestDto") {
        element<String>(KEY_ID_USER)
        element<String?>(KEY_LOCAL, isOptional = true)
        element(KEY_PREFERENCES, ListSerializer(String.serializer()).descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: SaveSettingsRequestDto) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: error("SaveSettingsRequestDto can only be serialised as JSON")
        val json = buildJsonObject {
            put(KEY_ID_USER, JsonPrimitive(value.idUser))
            // Only null is skipped: with local = null and preferences = emptyList(), the output is
            // {"idUser":"u","preferences":[]}.
            value.local?.let { put(KEY_LOCAL, JsonPrimitive(it)) }
            value.preferences?.let { ids ->
                put(KEY_PREFERENCES, buildJsonArray {
                    ids.forEach { add(JsonPrimitive(it)) }
                })
            }
        }
        jsonEncoder.encodeJsonElement(json)
    }

    override fun deserialize(decoder: Decoder): SaveSettingsRequestDto {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("SaveSettingsRequestDto can only be deserialised from JSON")
        // The jsonObject call throws if the payload is not a JSON object.
        val json = jsonDecoder.decodeJsonElement().jsonObject
        // A missing idUser throws. A preferences value that is not an array becomes null instead
        // of failing.
        return SaveSettingsRequestDto(
            idUser = json[KEY_ID_USER]?.jsonPrimitive?.content
                ?: error("missing required field `idUser`"),
            local = json[KEY_LOCAL]?.jsonPrimitive?.contentOrNullIfJsonNull(),
            preferences = (json[KEY_PREFERENCES] as? JsonArray)?.map { it.jsonPrimitive.content },
        )
    }

    /**
     * JsonNull is itself a JsonPrimitive whose content is the text "null", so without this check
     * "local": null would decode as that text.
     */
    private fun JsonPrimitive.contentOrNullIfJsonNull(): String? =
        if (this is JsonNull) null else content
}
