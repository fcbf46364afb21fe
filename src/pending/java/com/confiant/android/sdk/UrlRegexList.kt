/*
 * Holds compiled patterns and reports whether any of them occurs inside a given string. The nested
 * decoder reads an object's urlRegexes array of strings, compiles each string through
 * UrlRegex.decoder, and pushes steps onto the shared backtrace so parse errors point at the
 * failing key or index. UrlRegex.encoder writes each pattern's source back out as a JSON string.
 */
package com.confiant.android.sdk

import java.util.regex.Pattern

internal class UrlRegexList(val regexes: kotlin.Array<UrlRegex>) {
    /**
     * Null input and an empty list both give false, and find matches a substring, so the pattern
     * ad matches the string bad.
     */
    fun matches(string: String?) =
        if (string == null) false
        else regexes.any { it.regex.matcher(string).find() }

    companion object {
        val EMPTY = UrlRegexList(arrayOf())

        val parser: Decoder2<JsonValue.Object, UrlRegexList> = UrlRegexListDecoder()
    }

    class UrlRegexListDecoder : Decoder2<JsonValue.Object, UrlRegexList> {
        /**
         * Each push is paired with a pop on success, so the backtrace leaves as it entered, but on
         * a throw the steps stay so the error's backtrace ends at the failing location.
         */
        override fun toUrl(from: JsonValue.Object, backtrace: Parser.Backtrace): UrlRegexList {
            val fields = from.fields
            val elementDecoder = UrlRegex.decoder
            // Each step pushed on the backtrace locates the value in parser errors.
            backtrace.steps.add(Parser.Backtrace.Step.Key("urlRegexes", List::class.java))
            val value = fields["urlRegexes"]
                ?: throw Error.ParserDecoding.create(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
            // A present value that is not an array is reported with the value itself and the Array
            // type that was expected.
            val array = value as? JsonValue.Array
                ?: throw Error.ParserDecoding.create(
                    value,
                    backtrace,
                    UnexpectedTypeError.create(
                        value,
                        Error.ParserDecodingJSONTypeUnexpected.Companion,
                        JsonValue.Array::class.java,
                        Error.ParserDecoding.Companion
                    )
                )
            val elements = array.elements
            val list = ArrayList<UrlRegex>()
            for (index in elements.indices) {
                val element = elements[index]
                backtrace.steps.add(Parser.Backtrace.Step.Index(index, UrlRegex::class.java))
                val string = element as? JsonValue.String
                    ?: throw Error.ParserDecoding.create(
                        element,
                        backtrace,
                        UnexpectedTypeError.create(
                            element,
                            Error.ParserDecodingJSONTypeUnexpected.Companion,
                            JsonValue.String::class.java,
                            Error.ParserDecoding.Companion
                        )
                    )
                list.add(elementDecoder.toUrl(string, backtrace))
                // The index step is popped before the next element pushes its own, so only one
                // index ever sits above the key step.
                backtrace.steps.removeLastOrNull()
            }
            backtrace.steps.removeLastOrNull()
            return UrlRegexList(list.toTypedArray())
        }
    }

    class UrlRegex(
        val regex: Pattern,
    ) {
        class UrlRegexDecoder : Decoder2<JsonValue.String, UrlRegex> {
            override fun toUrl(from: JsonValue.String, backtrace: Parser.Backtrace): UrlRegex {
                val regexPattern = from.value
                // Compilation failures such as an unclosed bracket are caught as Throwable and
                // then mapped to a regex-creation error, with an empty message when the exception
                // has none.
                val result: Result<Pattern, Throwable> = try {
                    Result.Success(Pattern.compile(regexPattern))
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
                val mapped: Result<Pattern, Error> = when (result) {
                    is Result.Success -> Result.Success(result.value)
                    is Result.Failure -> Result.Failure(
                        Error.ParserRegexCreationFailedException.create(regexPattern, result.error.message ?: "")
                    )
                }
                return when (mapped) {
                    is Result.Success -> UrlRegex(mapped.value)
                    is Result.Failure -> throw Error.ParserDecoding.create(from, backtrace, mapped.error)
                }
            }
        }

        class UrlRegexEncoder : Encoder2<UrlRegex, JsonValue> {
            /**
             * Pattern.toString returns the source pattern, so the decoder compiles this output
             * back to the same regex.
             */
            override fun encode(from: UrlRegex): JsonValue = JsonValue.String(from.regex.toString())
        }

        companion object {
            /**
             * Both are single shared instances that hold no state, reused by the list decoder and
             * by ConfigEncoder.
             */
            val decoder: Decoder2<JsonValue.String, UrlRegex> = UrlRegexDecoder()
            val encoder: Encoder2<UrlRegex, JsonValue> = UrlRegexEncoder()
        }
    }
}
