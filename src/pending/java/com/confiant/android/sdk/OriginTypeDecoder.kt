/*
 * Decodes a JSON string into an OriginType by matching its exact camel-case spelling; any other
 * string throws a ParserDecoding error that carries the value and the parser backtrace.
 */
package com.confiant.android.sdk

internal class OriginTypeDecoder : Decoder2<OriginType> {
    override fun toUrl(from: JsonValue, backtrace: Parser.Backtrace): OriginType {
        // Any JSON value that is not a string fails here with a ClassCastException before the
        // match is reached.
        val str = from as JsonValue.JsonString
        val strValue =
            when (str.value) {
                "cdnAppendedByInApp" -> OriginType.CDNAppendedByInApp
                "cdnMutatedByInApp" -> OriginType.CDNMutatedByInApp
                "cdnOverwrittenByInApp" -> OriginType.CDNOverwrittenByInApp
                "inApp" -> OriginType.InApp
                "inAppAppendedByCDN" -> OriginType.InAppAppendedByCDN
                "inAppMutatedByCDN" -> OriginType.InAppMutatedByCDN
                "inAppOverwrittenByCDN" -> OriginType.InAppOverwrittenByCDN
                else -> throw Error.ParserDecoding.create(
                    str,
                    backtrace,
                    Error.ParserDecodingStringToEnumException
                )
            }
        return strValue
    }
}
