/*
 * Decodes a JSON value into a TimeInterval. JSON null becomes Unset, a number becomes an Interval
 * in seconds, and anything else throws a ParserDecoding error.
 */
package com.confiant.android.sdk

internal class TimeIntervalDecoder : Decoder<TimeInterval> {

    @Throws(Error.ParserDecoding::class)
    override fun toUrl(from: JsonValue, backtrace: Parser.Backtrace): TimeInterval {
        if (from is JsonValue.JsonNull) return TimeInterval.Unset
        if (from !is JsonValue.JsonNumber) {
            throw Error.ParserDecoding.create(
                from,
                backtrace,
                Error.ParserDecodingTimeIntervalDecodingFailed
            )
        }
        // Out-of-range intervals are clamped to 300..3600 seconds
        val timeIntervalInSeconds = from.value.coerceIn(300.0, 3600.0)
        return TimeInterval.Interval(timeIntervalInSeconds)
    }

}
