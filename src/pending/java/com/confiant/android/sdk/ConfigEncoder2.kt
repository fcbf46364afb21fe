/*
 * Encodes a MetricsData value into one JSON object. Property id, metrics server and debug id are
 * written every time. The nested "crm_prc_src" object is built by delegating to CrmEncoder,
 * SyntaxTokensEncoder and StructEncoder. Each nullable field is added only when it holds a value,
 * so a missing value leaves its key out instead of writing a JSON null.
 */
package com.confiant.android.sdk

internal class ConfigEncoder2 : Encoder2<AdReportModels.MetricsReport.MetricsData> {
    override fun encode(from: AdReportModels.MetricsReport.MetricsData): JSONValue<*> =
        JSONValue.JSONObject(
            buildMap<String, JSONValue<*>> {
                put("propertyId", JSONValue.JSONString(from.propertyId.value))
                // The server value is written as its string form, through toString, rather than as
                // a structured object.
                put("metricsServer", JSONValue.JSONString(from.metricsServer.toString()))
                put(
                    "crm_prc_src",
                    run {
                        val crmPrcSrc = from.crmPrcSrc
                        JSONValue.JSONObject(
                            mapOf<String, JSONValue<*>>(
                                "crm" to CrmEncoder().encode(crmPrcSrc.crm),
                                "prc" to SyntaxTokensEncoder().encode(crmPrcSrc.prc),
                                "src" to StructEncoder().encode(crmPrcSrc.src),
                            ),
                        )
                    },
                )
                // These fields already hold JSON values, so they are put as they are without
                // conversion; a null skips the key entirely.
                from.adReporterEnabled?.let { put("adReporter_enabled", it) }
                from.adReporterEndpoint?.let { put("adReporter_endpoint", it) }
                from.adProviders?.let { put("adProviders", it) }
                // The unsigned debug id is widened to a Double because JSONNumber holds a Double,
                // so 7u is written as 7.0.
                put("debug_id_inapp", JSONValue.JSONNumber(from.debugIdInapp.toDouble()))
                from.debugEnabled?.let { put("debug_enabled", it) }
                from.debugForceBlockOnLoad?.let { put("debug_forceBlock_onLoad", it) }
                from.enabled?.let { put("enabled", it) }
                from.errorsTagsToReport?.let { put("errors_tagsToReport", it) }
                from.exclusionScanningRules?.let { put("exclusion_scanning_rules", it) }
                from.malwarePassbackVariables?.let { put("malware_passback_variables", it) }
                from.malwareScanningRules?.let { put("malware_scanning_rules", it) }
                from.mraidAutoCloseInterstitials?.let { put("mraid_autoCloseInterstitials", it) }
                from.expandablesRate?.let { put("expandables_rate", it) }
                from.samplingCreativeRate?.let { put("sampling_creative_rate", it) }
                from.scanningEnabled?.let { put("scanning_enabled", it) }
            },
        )
}
