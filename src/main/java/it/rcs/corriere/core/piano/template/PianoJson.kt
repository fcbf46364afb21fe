package it.rcs.corriere.core.piano.template

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Accepts payloads with extra fields and non-strict syntax such as unquoted keys or strings.
 */
internal val pianoLenientJson: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * JsonNull is itself a primitive, so it is returned here, not null.
 */
internal fun JsonElement.jsonPrimitiveOrNull(): JsonPrimitive? = this as? JsonPrimitive

/** Returns the content of a JSON **string** primitive, or `null`. */
internal fun JsonElement.primitiveString(): String? =
    jsonPrimitiveOrNull()?.takeIf { it.isString }?.content
