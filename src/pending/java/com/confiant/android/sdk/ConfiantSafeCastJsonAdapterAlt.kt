/*
 * Accepts a JSON value only when it is a JsonObject2 and returns it unchanged. Any other value
 * throws Error.ParserDecoding, which carries the value, the backtrace and the unexpected-type
 * details.
 */
package com.confiant.android.sdk

class ConfiantSafeCastJsonAdapterAlt(val caster: Parser.Decoding.JsonCaster) :
    Parser.Decoding.CastFunction {
    // Same check as JsonCaster.safeCastJSON for a JSON object
    @Throws(Error.ParserDecoding::class)
    override fun cast(value: JSONValue, backtrace: Parser.Decoding.Backtrace): JSONValue {
        // Any subtype other than JsonObject2 throws here instead of returning.
        return value as? JSONValue.JsonObject2 ?: throw Error.ParserDecoding.create(
            value,
            backtrace,
            JsonTypeChecker.unexpectedType(
                value,
                Error.ParserDecodingJSONTypeUnexpected.Companion,
                JSONValue.JsonObject2::class.java,
                Error.ParserDecoding.Companion
            )
        )
    }
}
