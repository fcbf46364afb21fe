/*
 * Models JSON as a sealed tree of Kotlin values and converts it to and from org.json types.
 * Decoding goes through parse, which lets JSONTokener read one value, then through fromJava, which
 * walks the resulting JSONObject and JSONArray graph recursively into JsonValue nodes. Encoding
 * goes through toJsonString, which creates a JSONStringer and hands it to writeTo, which recurses
 * depth-first and emits every node in order. Failures come back as Result.Failure carrying an
 * Error instead of being thrown. Every number is held as a Double, so Int and Long values are
 * widened on the way in.
 */
package com.confiant.android.sdk

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import org.json.JSONTokener

internal sealed class JsonValue<TypeContent> {

    /**
     * NULL is the instance that the encoders and fromJava return, but the constructor is public,
     * so writeTo matches nulls by type with `is` rather than by identity.
     */
    class JsonNull : JsonValue<Any>() {
        companion object {
            @JvmField
            val NULL = JsonNull()
        }

        override fun toDebugString(): String {
            return "Null"
        }
    }

    class JsonBoolean(val value: Boolean) : JsonValue<Boolean>() {
        override fun toDebugString(): String {
            return "Boolean(${value})"
        }
    }

    class JsonNumber(val value: Double) : JsonValue<Double>() {
        override fun toDebugString(): String {
            return "Number(${value})"
        }
    }

    class JsonString(val value: String) : JsonValue<String>() {
        override fun toDebugString(): String {
            return "String(${value})"
        }
    }

    class JsonArray(val value: Array<JsonValue<*>>) : JsonValue<Array<JsonValue<*>>>() {
        override fun toDebugString(): String {
            return value.toList().toString()
        }
    }

    /**
     * getEntries returns this same map, and writeTo emits keys in its iteration order; fromJava
     * passes a LinkedHashMap, so decoded objects keep the key order that keys() produced.
     */
    class JsonObject(private val value: Map<String, JsonValue<*>>) : JsonValue<Map<String, JsonValue<*>>>() {
        override fun toDebugString(): String {
            return value.toString()
        }

        fun getEntries() = value
    }

    abstract fun toDebugString(): String

    /**
     * Recurses into arrays and objects and writes through the shared stringer, so after a failure
     * the stringer may hold partial output; only the first error found is returned.
     */
    fun writeTo(stringer: JSONStringer): Result<Unit, Error> {
        val error: Error? = when (this) {
            is JsonNull -> {
                try {
                    stringer.value(null)
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
            }
            is JsonBoolean -> {
                try {
                    stringer.value(this.value)
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
            }
            is JsonNumber -> {
                try {
                    // Android's org.json throws JSONException for NaN or infinite doubles, so a
                    // JsonNumber(Double.NaN) ends up as Result.Failure here.
                    stringer.value(this.value)
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
            }
            is JsonString -> {
                try {
                    stringer.value(this.value)
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
            }
            is JsonArray -> {
                try {
                    stringer.array()
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
                    ?: run {
                        // Once err is non-null, the elvis short-circuits, so elements after the
                        // first failure are never written. For example, in [ok, bad, ok] only the
                        // first two are attempted.
                        val elementError = this.value.fold<JsonValue<*>, Error?>(null) { err, json ->
                            err ?: when (val result = json.writeTo(stringer)) {
                                is Result.Success -> null
                                is Result.Failure -> result.error
                            }
                        }
                        // The array is closed even when an element failed to encode
                        val endError = try {
                            stringer.endArray()
                            null
                        } catch (err: JSONException) {
                            Error.ParserEncodingJSONValueException(this, err)
                        }
                        elementError ?: endError
                    }
            }
            is JsonObject -> {
                try {
                    stringer.`object`()
                    null
                } catch (err: JSONException) {
                    Error.ParserEncodingJSONValueException(this, err)
                }
                    ?: run {
                        // Same short-circuit as the array case: after the first failing entry, no
                        // later key or value is written.
                        val entryError = this.getEntries().entries.asIterable().fold<Map.Entry<String, JsonValue<*>>, Error?>(
                            null
                        ) { err, entry ->
                            err ?: run {
                                val keyError = try {
                                    stringer.key(entry.key)
                                    null
                                } catch (err: JSONException) {
                                    Error.ParserEncodingJSONValueException(this, err)
                                }
                                // The value is written even when the key failed
                                val valueResult = entry.value.writeTo(stringer)
                                // A key error takes precedence over an error from that entry's
                                // value, although both writes were attempted.
                                keyError ?: when (valueResult) {
                                    is Result.Success -> null
                                    is Result.Failure -> valueResult.error
                                }
                            }
                        }
                        // The object is closed even when an entry failed to encode
                        val endError = try {
                            stringer.endObject()
                            null
                        } catch (err: JSONException) {
                            Error.ParserEncodingJSONValueException(this, err)
                        }
                        entryError ?: endError
                    }
            }
        }

        return if (error == null) Result.Success(Unit) else Result.Failure(error)
    }

    /**
     * Uses a fresh stringer on each call, so a failed encode leaves no state behind, and its
     * partial text is dropped.
     */
    fun toJsonString(): Result<String, Error> {
        val stringer = JSONStringer()
        return when (val err = writeTo(stringer)) {
            is Result.Success -> {
                Result.Success(stringer.toString())
            }
            is Result.Failure -> {
                Result.Failure(err.error)
            }
        }
    }

    object JsonParser {
        fun parse(jsonString: String): Result<JsonValue<*>, Error> {
            val tokener = JSONTokener(jsonString)
            val result: Result<Any?, JSONException> = try {
                // nextValue yields a JSONObject, JSONArray, String, Boolean, Integer, Long or
                // Double, or the JSONObject.NULL sentinel for a literal null. Malformed input
                // throws JSONException, which is turned into
                // ParserDecodingPlainJSONStringException with the input attached.
                val value = tokener.nextValue()
                Result.Success(value)
            } catch (err: JSONException) {
                Result.Failure(err)
            }
            return when (result) {
                is Result.Success -> Result.Success(fromJava(result.value))
                is Result.Failure -> Result.Failure(
                    Error.ParserDecodingPlainJSONStringException(jsonString, result.error)
                )
            }
        }

        /**
         * Converts recursively. JSONObject.NULL is a sentinel object rather than Kotlin null, so
         * it falls to the else branch and becomes JsonNull, as does any other unlisted type. Long
         * widening loses precision above 2^53: 9007199254740993 becomes 9007199254740992.0.
         */
        fun fromJava(value: Any?): JsonValue<*> {
            return when (value) {
                null -> JsonNull.NULL
                is JSONObject -> {
                    val pairs = LinkedHashMap<String, JsonValue<*>>()
                    val keys = value.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // get throws JSONException when the key has no mapping; that case is
                        // caught and stored as JsonNull rather than aborting the whole object.
                        pairs[key] = fromJava(try {
                            value.get(key)
                        } catch (err: JSONException) {
                            null
                        })
                    }
                    JsonObject(pairs)
                }
                is JSONArray -> {
                    // The array is sized once from length(), and each slot is filled by index, so
                    // element order is kept.
                    val values = Array(value.length()) { i ->
                        fromJava(try {
                            value.get(i)
                        } catch (err: JSONException) {
                            null
                        })
                    }
                    JsonArray(values)
                }
                is String -> JsonString(value)
                is Boolean -> JsonBoolean(value)
                is Int -> JsonNumber(value.toDouble())
                is Long -> JsonNumber(value.toDouble())
                is Double -> JsonNumber(value.toDouble())
                else -> JsonNull.NULL
            }
        }
    }

    /**
     * Produces a JSON array of the same length, with each element cast to String and wrapped; a
     * non-String element throws ClassCastException out of encode.
     */
    class StringArrayEncoder<TypeElement>(private val elementEncoder: StringEncoder): Encoder2<Array<TypeElement>, JsonValue<*>> {
        override fun encode(entity: Array<TypeElement>): JsonValue<*> {
            return JsonArray(Array(entity.size) {
                JsonString(entity[it] as String)
            })
        }
    }
}
