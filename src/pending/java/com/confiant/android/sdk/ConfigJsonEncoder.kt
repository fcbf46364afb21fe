/*
 * Builds the JSON object for a WebViewBaseConfig.MetricsConfig by placing each setting under a
 * fixed key, so the whole config travels as one JSONValue. The server is written as its string
 * form and inAppDebugId as a Double number, while the optional settings are copied as they are
 * when present.
 */
package com.confiant.android.sdk

/**
 * allowTestPropertyId and forceBlockImmediate are always JsonNull whatever the input holds, and no
 * key is dropped when a value is missing, so every result has the same 18 keys.
 */
class ConfigJsonEncoder : Encoder2<WebViewBaseConfig.MetricsConfig> {
    // Values that are not set are sent as JSON null
    override fun encode(from: WebViewBaseConfig.MetricsConfig) = JSONValue.JsonObject2(mapOf(
        "metricsServer" to JSONValue.JsonString(from.server.toString()),
        "inAppDebugId" to JSONValue.JsonNumber(from.inAppDebugId.toDouble()),

        "allowTestPropertyId" to JSONValue.JsonNull,
        "adProviders" to (from.adProviders ?: JSONValue.JsonNull),
        "debugEnabled" to (from.debugEnabled ?: JSONValue.JsonNull),
        "forceBlockImmediate" to JSONValue.JsonNull,
        "forceBlockOnLoad" to (from.forceBlockOnLoad ?: JSONValue.JsonNull),

        "adReporterEnabled" to (from.adReporterEnabled ?: JSONValue.JsonNull),
        "adReporterEndpoint" to (from.adReporterEndpoint ?: JSONValue.JsonNull),

        "enabled" to (from.enabled ?: JSONValue.JsonNull),
        "errorsTagsToReport" to (from.errorsTagsToReport ?: JSONValue.JsonNull),
        "exclusionScanningRules" to (from.exclusionScanningRules ?: JSONValue.JsonNull),
        "passbackVariables" to (from.passbackVariables ?: JSONValue.JsonNull),
        "malwareScanningRules" to (from.malwareScanningRules ?: JSONValue.JsonNull),
        "autocloseInterstitials" to (from.autocloseInterstitials ?: JSONValue.JsonNull),
        "expandablesRate" to (from.expandablesRate ?: JSONValue.JsonNull),
        "creativeSamplingRate" to (from.creativeSamplingRate ?: JSONValue.JsonNull),
        "scanningEnabled" to (from.scanningEnabled ?: JSONValue.JsonNull)

    ))
}
