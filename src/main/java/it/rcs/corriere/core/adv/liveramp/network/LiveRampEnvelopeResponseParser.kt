/*
 * Turns a LiveRamp envelope response body into a LiveRampEnvelopePayload, or returns null. The
 * body can be an object with a non-blank "envelope" string, or an array of typed {type, value}
 * elements, either at the top level or as the first array field of an object. Elements with an
 * error are dropped. The type-19 value then becomes the required envelope. Types 26 and 25 are
 * each decoded on their own, from base64 to a JSON array of ids, and a decoding failure sets the
 * matching malformed flag instead of failing the whole parse.
 */
package it.rcs.corriere.core.adv.liveramp.network

import java.util.Base64

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Parses the LiveRamp envelope REST response.
 */
internal object LiveRampEnvelopeResponseParser {

    const val ENVELOPE_TYPE_RAMPID = 19

    /** Typed value for base64(json(ats_direct segment ids)). */
    const val ENVELOPE_TYPE_ATS_DIRECT = 26

    /**
     * Typed value for an independent id list ("pair ids").
     * Same base64-to-JSON-array encoding as [ENVELOPE_TYPE_ATS_DIRECT], but decoded into a
     * separate response field.
     */
    const val ENVELOPE_TYPE_PAIR_IDS = 25

    private const val FIELD_ENVELOPE = "envelope"
    private const val FIELD_TYPE = "type"
    private const val FIELD_VALUE = "value"
    private const val FIELD_ERROR = "err"

    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Returns the parsed envelope payload, or null when no envelope is present /
     * the body is unparseable. [LiveRampEnvelopePayload.atsDirectSegments] is non-null only
     * when a typed element with type=26 was found; the parallel
     * [LiveRampEnvelopePayload.atsDirectSegmentsMalformed] distinguishes "absent" from
     * "present but undecodable".
     */
    fun parse(body: String): LiveRampEnvelopePayload? {
        if (body.isBlank()) return null
        // Invalid JSON gives null here, the same as an empty body.
        val root = parseJsonOrNull(body) ?: return null
        return when (root) {
            is JsonObject -> root.parseObject()
            is JsonArray -> parseEnvelopeArray(root)
            else -> null
        }
    }

    /**
     * A non-blank plain envelope field wins and leaves segments and pair ids null. Otherwise only
     * the first array holding a typed element is used, so if that array has no type-19 value the
     * result is null, even when a later array would have one.
     */
    private fun JsonObject.parseObject(): LiveRampEnvelopePayload? =
        (this[FIELD_ENVELOPE] as? JsonPrimitive)?.contentOrNull
            ?.takeIf { it.isNotBlank() }
            ?.let { LiveRampEnvelopePayload(envelope = it, atsDirectSegments = null) }
            ?: values
                .firstOrNull { candidate ->
                    candidate is JsonArray && candidate.any { it.isTypedElement() }
                }
                ?.let { it as? JsonArray }
                ?.let(::parseEnvelopeArray)

    private fun parseEnvelopeArray(array: JsonArray): LiveRampEnvelopePayload? {
        // Errored elements are removed before any lookup, so an errored type-19 element cannot
        // supply the envelope.
        val elements = array.filterIsInstance<JsonObject>().filter { !it.hasError() }
        // Without a non-blank type-19 value the whole payload is null, even if types 26 or 25 are
        // present.
        val envelope = elements.mapNotNull { it.valueOfType(ENVELOPE_TYPE_RAMPID) }
            .firstOrNull { it.isNotBlank() }
            ?: return null
        val atsDirect = elements.decodeTypedIdList(ENVELOPE_TYPE_ATS_DIRECT)
        val pairIds = elements.decodeTypedIdList(ENVELOPE_TYPE_PAIR_IDS)
        return LiveRampEnvelopePayload(
            envelope = envelope,
            atsDirectSegments = atsDirect.values,
            atsDirectSegmentsMalformed = atsDirect.malformed,
            pairIds = pairIds.values,
            pairIdsMalformed = pairIds.malformed
        )
    }

    private fun JsonObject.valueOfType(type: Int): String? {
        // intOrNull reads the primitive's content, so both 19 and "19" match; a non-integer type
        // skips the element.
        val itemType = (this[FIELD_TYPE] as? JsonPrimitive)?.intOrNull ?: return null
        if (itemType != type) return null
        return (this[FIELD_VALUE] as? JsonPrimitive)?.contentOrNull
    }

    private fun List<JsonObject>.decodeTypedIdList(type: Int): DecodedIdList {
        // A missing or all-blank value yields values=null, malformed=false, which is the "absent"
        // case.
        val encodedValue = mapNotNull { it.valueOfType(type) }
            .firstOrNull { it.isNotBlank() }
            ?: return DecodedIdList(values = null, malformed = false)
        val decoded = decodeIdList(encodedValue)
        // An array that decodes to no ids gives an empty list and is not malformed.
        return DecodedIdList(values = decoded, malformed = decoded == null)
    }

    private fun JsonElement.isTypedElement(): Boolean =
        this is JsonObject &&
            containsKey(FIELD_TYPE) &&
            containsKey(FIELD_VALUE)

    /**
     * A missing err or an explicit null counts as no error; any other value, even false or "",
     * marks an error.
     */
    private fun JsonObject.hasError(): Boolean =
        this[FIELD_ERROR]?.let { it !is JsonNull } == true

    private fun decodeIdList(base64Value: String): List<String>? {
        val decodedJson = decodeBase64OrNull(base64Value) ?: return null
        // Valid JSON that is not an array, such as an object, counts as malformed.
        val decoded = parseJsonOrNull(decodedJson) as? JsonArray ?: return null
        // Blank entries, nulls and nested values are dropped, so ["a","",null,5] gives ["a","5"].
        return decoded.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank) }
    }

    private fun decodeBase64OrNull(value: String): String? =
        try {
            // The basic decoder rejects URL-safe characters and whitespace, which gives null and
            // the malformed flag.
            String(Base64.getDecoder().decode(value), Charsets.UTF_8)
        } catch (_: IllegalArgumentException) {
            null
        }

    private fun parseJsonOrNull(text: String): JsonElement? =
        try {
            // kotlinx SerializationException extends IllegalArgumentException, so this catch also
            // covers malformed JSON.
            json.parseToJsonElement(text)
        } catch (_: IllegalArgumentException) {
            null
        }

    private data class DecodedIdList(val values: List<String>?, val malformed: Boolean)
}
