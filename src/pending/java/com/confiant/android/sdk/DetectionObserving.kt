/*
 * Defines the detection-observer types and the internal records built from a web view's JSON
 * report. WebViewReport.decoder reads a report field by field through decodeField and hands the
 * nested impression object to ProviderRecordParser. DetectionRecord.create then pairs the decoded
 * provider with an ad type. All decoders share one Parser.Backtrace: each key is pushed before its
 * read and popped after it, so when a read throws, the backtrace still lists the path to the
 * failing field.
 */
package com.confiant.android.sdk

import android.webkit.WebView

class DetectionObserving {

    /**
     * Chooses how detections are delivered; both enabled modes carry the same callback type, which
     * receives the web view together with its Event.
     */
    sealed class Mode {
        object Disabled : Mode()
        class WithoutSlotMatching(val callback: Callback<Pair<WebView, Event>>) : Mode()
        class WithSlotMatching(val callback: Callback<Pair<WebView, Event>>) : Mode()

        companion object {
            /**
             * Maps each mode to a fixed numeric code; for example, WithSlotMatching becomes
             * JSON.Number(2.0). The when is exhaustive over the sealed class, so adding a mode
             * fails compilation until it is given a code.
             */
            val encoder = object : Encoder<Mode, JSON> {
                override fun encode(from: Mode): JSON {
                    val code: UInt = when (from) {
                        is Disabled -> 0u
                        is WithoutSlotMatching -> 1u
                        is WithSlotMatching -> 2u
                    }
                    return JSON.Number(code.toDouble())
                }
            }
        }
    }

    class Report(
        val blockingType: Int,
        val blockingId: String,
        val isBlocked: Boolean,
        val impressionData: ImpressionData
    )

    class ImpressionData(
        val provider: String,
        val adType: String
    )

    class Event(
        val placementId: String?,
        val detectionReport: Report?
    ) {
        companion object {
            /**
             * Shared instance with no placement and no report.
             */
            val empty = Event(null, null)
        }
    }

    internal class DetectionInfo {

        class ProviderRecord(
            val provider: String
        )

        class DetectionRecord(
            val blockingType: Int,
            val blockingId: String,
            val isBlocked: Boolean,
            val impressionData: ImpressionSource
        ) {
            companion object DetectionRecordFactory {
                /**
                 * Copies the report's blocking fields but keeps only the provider from its
                 * impression data, adding the given ad type, which may be null.
                 */
                fun create(webViewReport: WebViewReport, adType: String?): DetectionRecord {
                    return DetectionRecord(
                        webViewReport.blockingType,
                        webViewReport.blockingId,
                        webViewReport.isBlocked,
                        ImpressionSource(
                            provider = webViewReport.impressionData.provider,
                            adType = adType
                        )
                    )
                }
            }
        }

        class WebViewReport(
            val blockingType: Int,
            val blockingId: String,
            val isBlocked: Boolean,
            val impressionData: ProviderRecord,
            val debugIdInApp: UInt
        ) {
            companion object {
                val decoder = object : Decoder<JSON.Object, WebViewReport> {
                    // Fields are read in a fixed order, and the first missing or mistyped one
                    // throws, leaving its key on the backtrace.
                    override fun decode(from: JSON.Object, backtrace: Parser.Backtrace): WebViewReport {
                        val fields = from.value
                        // toInt truncates the JSON number toward zero, so 3.9 becomes 3.
                        val blockingType =
                            decodeField<JSON.Number>(fields, "blockingType", Int::class.java, backtrace).value.toInt()
                        backtrace.steps.removeLastOrNull()
                        val blockingId =
                            decodeField<JSON.String>(fields, "blockingId", String::class.java, backtrace).value
                        backtrace.steps.removeLastOrNull()
                        val isBlocked =
                            decodeField<JSON.Boolean>(fields, "isBlocked", Boolean::class.java, backtrace).value
                        backtrace.steps.removeLastOrNull()
                        // The impressionData key stays pushed while the nested object is decoded,
                        // so errors inside it are reported under that key; it is popped only
                        // afterwards.
                        val impressionObject = decodeField<JSON.Object>(
                            fields, "impressionData", ProviderRecord::class.java, backtrace
                        )
                        val impressionData = ProviderRecordParser().decode(impressionObject, backtrace)
                        backtrace.steps.removeLastOrNull()
                        // Kotlin's Double.toUInt clamps to the unsigned range and drops the
                        // fraction, so -1.0 becomes 0 and 7.8 becomes 7.
                        val debugIdInApp =
                            decodeField<JSON.Number>(fields, "debug_id_inapp", Double::class.java, backtrace).value.toUInt()
                        backtrace.steps.removeLastOrNull()
                        // The web view's debug id must be present and valid, but it is not kept.
                        decodeField<JSON.Number>(fields, "debug_id_inwebview", Double::class.java, backtrace).value.toUInt()
                        backtrace.steps.removeLastOrNull()
                        return WebViewReport(blockingType, blockingId, isBlocked, impressionData, debugIdInApp)
                    }
                }
            }
        }

        class ImpressionSource(
            val provider: String,
            val adType: String?
        )

        companion object {
            /**
             * Matching against this set uses exact, case-sensitive strings.
             */
            val supportedAdTypes = setOf(
                "interstitial",
                "interstitial_mb",
                "rewarded_ad",
                "rewarded_interstitial",
                "reward_mb"
            )
        }
    }
}

// Looks up a field and checks its JSON type, pushing the key on the backtrace;
// the caller pops it once the value has been decoded.
internal inline fun <reified T : JSON> decodeField(
    fields: Map<String, JSON>,
    key: String,
    classOut: Class<*>,
    backtrace: Parser.Backtrace
): T {
    // The step stores classOut only for error reporting; the type check itself uses T.
    backtrace.steps.add(Parser.Backtrace.Step.Key(key, classOut))
    val found = fields[key]
        ?: throw Error.ParserDecoding.create(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
    // A value that is present but of another JSON type fails with a type-unexpected error naming
    // T, and the error carries the found value.
    return found as? T
        ?: throw Error.ParserDecoding.create(
            found,
            backtrace,
            ParserErrors.typeUnexpected(
                found,
                Error.ParserDecodingJSONTypeUnexpected.Companion,
                T::class.java,
                Error.ParserDecoding.Companion
            )
        )
}
