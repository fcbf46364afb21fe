/*
 * Turns a WebViewBaseConfig into one JsonValue.Object whose keys are fixed strings and whose
 * values come from the config's properties. Booleans become entries through BooleanEntry.of.
 * Optional numbers and lists become JSON null when absent. Enum-like modes go through their
 * companion encoders. The URL regex lists use the private UrlRegexList.encode extension, and the
 * nested scanning config uses ConfigJsonEncoder. Several debug keys are written with constant
 * false or null, whatever the input holds.
 */
package com.confiant.android.sdk

internal class ConfigEncoder : Encoder2<WebViewBaseConfig, JsonValue> {

    /**
     * from.run lets the map literal read the config's properties without qualification, and mapOf
     * keeps the listed order, with a repeated key keeping only its last value.
     */
    override fun encode(from: WebViewBaseConfig): JsonValue = from.run {
        JsonValue.Object(
            mapOf(
                "propertyId" to JsonValue.String(propertyId.value),

                BooleanEntry.of(enabled, "inAppEnabled"),

                BooleanEntry.of(detectionEnabled, "inAppEnableHTTPCaching"),

                "inAppConfigTimeToLive" to cacheTtl.let {
                    // The when has no else branch, so it compiles only while Unset and Interval
                    // cover every TimeInterval, and any new case needs a branch here.
                    when (it) {
                        is TimeInterval.Unset -> JsonValue.Null
                        is TimeInterval.Interval -> JsonValue.Real(it.value)
                    }
                },

                BooleanEntry.of(slotMatchingEnabled, "inAppInitSamplingEnabled"),

                BooleanEntry.of(reportingEnabled, "inAppUpdateSamplingEnabled"),

                BooleanEntry.of(adReporterEnabled, "inAppAdReporterEnabled"),

                "inAppAdReporterMode" to AdReporter.Mode.encoder.encode(reporterMode),

                "inAppErrorsTagsToReport" to run {
                    val errorEncoder = Error.Kind.encoder
                    // The array is sized to blockedErrors and pre-filled with Null, then each slot
                    // is overwritten in order, so two kinds yield a two-element array in the same
                    // order.
                    val tags = Array<JsonValue>(blockedErrors.size) { JsonValue.Null }
                    blockedErrors.forEachIndexed { index, kind -> tags[index] = errorEncoder.encode(kind) }
                    JsonValue.Array(tags)
                },

                "inAppDetectionObservingMode" to DetectionObserving.Mode.encoder.encode(detectionMode),

                BooleanEntry.of(debugEnabled, "inAppDetectionObservingSamplingSubmitEnabled"),

                BooleanEntry.of(verboseEnabled, "inAppDetectionObservingSamplingCallbackEnabled"),

                BooleanEntry.of(analyticsEnabled, "inAppIntegrationEnabled"),

                BooleanEntry.of(wrapScriptEnabled, "inAppIntegrationFindPreferByField"),

                BooleanEntry.of(visibilityEnabled, "inAppIntegrationFindFallbackToAlternative"),

                BooleanEntry.of(scanningEnabled, "inAppIntegrationIntegrationPreferByImported"),

                BooleanEntry.of(metricsEnabled, "inAppIntegrationIntegrationFallbackToAlternative"),

                "inAppIntegrationIntegrationImportedValues" to run {
                    val values = Array<JsonValue>(allowedSizes.size) { JsonValue.Null }
                    // Each size is widened to a double, so 300 is written as the real 300.0.
                    allowedSizes.forEachIndexed { index, item -> values[index] = JsonValue.Real(item.toDouble()) }
                    JsonValue.Array(values)
                },

                "inAppEnvironmentSamplingRateForNonNative" to JsonValue.Real(samplingRate),

                BooleanEntry.of(sampleEnabled, "inAppScanningEnabledForNonNative"),

                "inAppEnvironmentSamplingRateForNative" to JsonValue.Real(scanRate),

                BooleanEntry.of(scanEnabled, "inAppScanningEnabledForNative"),

                "inAppScanningVirtualMemoryThreshold" to (threshold?.let { JsonValue.Real(it) } ?: JsonValue.Null),

                "inAppScanningDeviceMemoryThreshold" to (maxThreshold?.let { JsonValue.Real(it) } ?: JsonValue.Null),

                "inAppSlotMatchingMode" to SlotMatching.Mode.encoder.encode(matchingMode),

                "inAppExclusionEnvironmentPolicy" to EnvironmentPolicy.encoder.encode(inclusionPolicy),

                "inAppExclusionEnvironmentInclude" to logLevel.encode(),

                "inAppExclusionEnvironmentExclude" to webViewLogLevel.encode(),

                BooleanEntry.of(false, "inAppDebugEnabled"),

                "inAppDebugOverrideOfAdditionalConfigsDistributionsRandom" to JsonValue.Null,

                "inAppDebugOverrideToAllWebViewSettings" to JsonValue.Null,

                "inAppDebugOverrideWebViewIntegration" to JsonValue.Null,

                BooleanEntry.of(false, "inAppDebugNativeScanningWebViewRenderProcessTerminate"),

                "endpointWerror" to JsonValue.String(reportUrl.toString()),

                "additionalCDNConfigsSelected" to (allowedHosts?.let { hosts ->
                    val elements = Array<JsonValue>(hosts.size) { JsonValue.Null }
                    // A null host list gives JSON null, while an empty one gives an empty array.
                    hosts.forEachIndexed { index, host -> elements[index] = JsonValue.String(host) }
                    JsonValue.Array(elements)
                } ?: JsonValue.Null),

                "configServer" to JsonValue.String(metricsUrl.toString()),

                "scanningScriptServer" to JsonValue.String(wrapBaseUrl.toString()),

                "scanningScriptConfig" to ConfigJsonEncoder().encode(metricsConfig),
            )
        )
    }

    /**
     * Writes the regexes under urlRegexes, the key UrlRegexListDecoder reads, as strings that the
     * decoder compiles again, so the output decodes back to an equivalent list.
     */
    private fun UrlRegexList.encode(): JsonValue {
        val elementEncoder = UrlRegexList.UrlRegex.encoder
        val elements = Array<JsonValue>(regexes.size) { JsonValue.Null }
        regexes.forEachIndexed { index, regex -> elements[index] = elementEncoder.encode(regex) }
        return JsonValue.Object(
            mapOf(
                "urlRegexes" to JsonValue.Array(elements),
            )
        )
    }
}
