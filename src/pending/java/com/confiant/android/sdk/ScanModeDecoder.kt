/*
 * Decodes a JSON string into a ScanMode by exact match against two literal spellings, failing on
 * anything else.
 */
package com.confiant.android.sdk

class ScanModeDecoder : Decoder2<JSONValue.JsonString, ScanMode> {
    /**
     * Matching is case-sensitive with no trimming; any unmatched string throws a ParserDecoding
     * error that carries the input and the backtrace.
     */
    @Throws(Error.ParserDecoding::class)
    override fun toUrl(from: JSONValue.JsonString, backtrace: Parser.Decoding.Backtrace) = when (from.value) {
        "allow<-exclude<-include" -> ScanMode.AllowExcludeInclude
        "disallow<-include<-exclude" -> ScanMode.DisallowIncludeExclude
        else -> throw Error.ParserDecoding.create(from, backtrace, Error.ParserDecodingStringToEnumException)
    }
}
