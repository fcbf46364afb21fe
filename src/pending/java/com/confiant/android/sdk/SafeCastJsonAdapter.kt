/*
 * Cast function that returns a JsonValue unchanged when it is a JsonObject. Any other value throws
 * a ParserDecoding error that carries the value, the backtrace and an unexpected-type cause.
 */
package com.confiant.android.sdk

internal class SafeCastJsonAdapter(val caster: Parser.JsonCaster) : Parser.CastFunction {

    // Accepts only JSON objects; any other value fails with a type-unexpected decoding error
    @Throws(Error.ParserDecoding::class)
    override fun requireObject(from: JsonValue, backtrace: Parser.Backtrace): JsonValue {
        return from as? JsonValue.JsonObject ?: throw Error.ParserDecoding.create(
            from,
            backtrace,
            JsonTypeErrors.unexpectedType(
                from,
                Error.ParserDecodingJSONTypeUnexpected.Companion,
                JsonValue.JsonObject::class.java,
                Error.ParserDecoding.Companion
            )
        )
    }

}
