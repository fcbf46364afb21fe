/*
 * Passes a JSON value through only when it is a JsonObject2. Any other value throws
 * Error.ParserDecoding, built from the value, the backtrace and an unexpected-type description.
 */
package com.confiant.android.sdk

class ConfiantSafeCastJsonAdapter(
    val caster: Parser.Decoding.JsonCaster
) : Parser.Decoding.CastFunction {
    // Same check as JsonCaster.safeCastJSON for a JSON object
    @Throws(Error.ParserDecoding::class)
    override fun cast(value: JSONValue, backtrace: Parser.Decoding.Backtrace): JSONValue {
        // A JsonObject2 comes back as the same instance. Every other JSONValue subtype goes to the
        // throw.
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
