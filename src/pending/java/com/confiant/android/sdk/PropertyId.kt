/*
 * Validates and carries a property identifier and converts it to and from a JSON string. Decoding
 * runs the validator and turns its failure into a thrown decoding error. Encoding writes the
 * stored value back unchanged, so a decoded id encodes to the same string.
 */
package com.confiant.android.sdk

import java.util.regex.Pattern

internal class PropertyId(
    val value: String,
) {
    class PropertyIdDecoder : Decoder2<JsonValue.JsonString, PropertyId> {
        @Throws(Error.ParserDecoding::class)
        override fun decode(
            from: JsonValue.JsonString,
            backtrace: Decoding.Backtrace,
        ): PropertyId {
            val result = PropertyIdValidator.parse(from.value)
            // Throws rather than returns on an invalid id, attaching the source JSON string, the
            // backtrace and the validator's error.
            return when (result) {
                is Result.Success ->
                    result.value

                is Result.Failure ->
                    throw Error.ParserDecoding.create(from, backtrace, result.error)
            }
        }
    }

    class PropertyIdEncoder : Encoder2<PropertyId> {
        override fun encode(from: PropertyId): JsonValue<*> {
            return JsonValue.JsonString(from.value)
        }
    }

    private object PropertyIdValidator {
        fun parse(string: String): Result<PropertyId, Error> {
            // Accepts exactly 27 characters from the class; for example, 27 letters or digits
            // pass, while 26 or 28 characters, or any '.', fail.
            val regexPattern = "^[0-9a-zA-Z-_]{27}$"
            // The pattern is compiled on every call, and any throwable from compiling is kept as a
            // value instead of propagating.
            val compiled: Result<Pattern, Throwable> =
                try {
                    Result.Success(Pattern.compile(regexPattern))
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
            val regex: Result<Pattern, Error> =
                when (compiled) {
                    is Result.Success -> Result.Success(compiled.value)
                    is Result.Failure ->
                        Result.Failure(
                            Error.ParserRegexCreationFailedException.create(
                                regexPattern,
                                compiled.error.message ?: "",
                            ),
                        )
                }
            val check: Result<Unit, Error> =
                when (regex) {
                    is Result.Success ->
                        when {
                            regex.value.matcher(string).matches() -> Result.Success(Unit)
                            else -> Result.Failure(Error.PropertyIdInvalidFormat.create(string))
                        }

                    is Result.Failure -> Result.Failure(Error.PropertyIdCheckFailed.create(string, regex.error))
                }
            // Every failure reaches the caller wrapped in PropertyIdCreationFromStringFailed,
            // whose cause is either an invalid format or a failed check.
            return when (check) {
                is Result.Success -> Result.Success(PropertyId(string))
                is Result.Failure ->
                    Result.Failure(Error.PropertyIdCreationFromStringFailed.create(string, check.error))
            }
        }
    }
}
