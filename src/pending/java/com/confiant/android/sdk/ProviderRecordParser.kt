/*
 * Decodes a JSON object's provider string into a ProviderRecord, pushing and then popping the
 * provider key on the shared backtrace; a missing or non-string provider throws.
 */
package com.confiant.android.sdk

import com.confiant.android.sdk.DetectionObserving.DetectionInfo

internal class ProviderRecordParser : Decoder<JSON.Object, DetectionInfo.ProviderRecord> {
    override fun decode(from: JSON.Object, backtrace: Parser.Backtrace): DetectionInfo.ProviderRecord {
        val fields = from.value
        val provider = decodeField<JSON.String>(fields, "provider", String::class.java, backtrace).value
        backtrace.steps.removeLastOrNull()
        return DetectionInfo.ProviderRecord(provider = provider)
    }
}
