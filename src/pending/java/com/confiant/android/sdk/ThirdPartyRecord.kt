/*
 * Holds the fields of a third-party report and decodes them from a JSON object. The companion
 * decoder reads each key through field, which pushes the key onto the backtrace, requires the key
 * to be present, and then applies a reader. The readers use asString or asNumber to check the JSON
 * type. A missing key, a wrong type or an invalid property id throws ParserDecoding carrying the
 * current backtrace, and the first such failure ends decoding.
 */
package com.confiant.android.sdk

internal class ThirdPartyRecord(
    val label: String,
    val src: String,
    val message: JSONValue<*>,
    val propertyId: PropertyId,
    val prefixedTPId: String,
    val debugIdInapp: UInt,
    val debugIdInwebview: UInt,
) {
    companion object {
        val parser = object : Decoder2<JSONValue.JSONObject, ThirdPartyRecord> {
            override fun decode(from: JSONValue.JSONObject, backtrace: Parser.Backtrace): ThirdPartyRecord {
                val fields = from.value
                // Keys are read in a fixed order, label first, so an error always names the first
                // bad key in that order.
                val label = field(fields, "label", String::class.java, backtrace) { asString(it, backtrace).value }
                val src = field(fields, "src", String::class.java, backtrace) { asString(it, backtrace).value }
                // The message is accepted as any JSON value and is not type-checked.
                val message = field(fields, "message", JSONValue::class.java, backtrace) { it }
                // The property id must be a string that PropertyId.parse accepts. A parse failure
                // is rethrown together with the raw string and the parse error.
                val propertyId = field(fields, "property_id", PropertyId::class.java, backtrace) {
                    val rawPropertyId = asString(it, backtrace)
                    when (val result = PropertyId.parse(rawPropertyId.value)) {
                        is Result.Success -> result.value
                        is Result.Failure -> throw Error.ParserDecoding.create(rawPropertyId, backtrace, result.error)
                    }
                }
                // The JSON key "uh" supplies the prefixed id.
                val prefixedTPId = field(fields, "uh", String::class.java, backtrace) { asString(it, backtrace).value }
                // JSON numbers arrive as Double and are converted with toUInt. The fraction is
                // dropped toward zero, and negatives or NaN become 0u, so 3.9 gives 3u and -1.0
                // gives 0u.
                val debugIdInapp = field(fields, "debug_id_inapp", Double::class.java, backtrace) {
                    asNumber(it, backtrace).value
                }.toUInt()
                val debugIdInwebview = field(fields, "debug_id_inwebview", Double::class.java, backtrace) {
                    asNumber(it, backtrace).value
                }.toUInt()
                return ThirdPartyRecord(
                    label = label,
                    src = src,
                    message = message,
                    propertyId = propertyId,
                    prefixedTPId = prefixedTPId,
                    debugIdInapp = debugIdInapp,
                    debugIdInwebview = debugIdInwebview,
                )
            }
        }

        // Keeps the key on the backtrace while its value is read; a missing key fails at that location.
        private fun <T> field(
            fields: Map<String, JSONValue<*>>,
            key: String,
            classOut: Class<*>,
            backtrace: Parser.Backtrace,
            read: (JSONValue<*>) -> T,
        ): T {
            // The key is pushed before the lookup, so a missing-key error already names the key in
            // its backtrace.
            backtrace.elements.add(Parser.Backtrace.Element.Key(key, classOut))
            val value = fields[key]
                ?: throw Error.ParserDecoding.create(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
            val result = read(value)
            // The key is popped only after the read succeeds. When read throws, the key stays on
            // the backtrace the error was built with.
            backtrace.elements.removeLastOrNull()
            return result
        }

        /**
         * Returns the value as a JSONString, or throws a type-unexpected decoding error at the
         * current backtrace.
         */
        private fun asString(value: JSONValue<*>, backtrace: Parser.Backtrace): JSONValue.JSONString =
            value as? JSONValue.JSONString ?: throw Error.ParserDecoding.create(
                value,
                backtrace,
                DecodingErrors.typeUnexpected(
                    value,
                    Error.ParserDecodingJSONTypeUnexpected.Companion,
                    JSONValue.JSONString::class.java,
                    Error.ParserDecoding.Companion,
                ),
            )

        private fun asNumber(value: JSONValue<*>, backtrace: Parser.Backtrace): JSONValue.JSONNumber =
            value as? JSONValue.JSONNumber ?: throw Error.ParserDecoding.create(
                value,
                backtrace,
                DecodingErrors.typeUnexpected(
                    value,
                    Error.ParserDecodingJSONTypeUnexpected.Companion,
                    JSONValue.JSONNumber::class.java,
                    Error.ParserDecoding.Companion,
                ),
            )
    }
}
