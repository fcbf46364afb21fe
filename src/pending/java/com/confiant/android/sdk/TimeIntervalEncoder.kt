/*
 * Encodes a TimeInterval as JSON: an Interval as its number and Unset as JSON null.
 */
package com.confiant.android.sdk

internal class TimeIntervalEncoder : Encoder<TimeInterval> {

    override fun encode(from: TimeInterval): JsonValue = when (from) {
        is TimeInterval.Interval -> JsonValue.JsonNumber(from.value)
        is TimeInterval.Unset -> JsonValue.JsonNull.NULL
    }

}
