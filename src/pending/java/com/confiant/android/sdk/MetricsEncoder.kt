/*
 * Maps each scanning target to a small JSON object for the scanningScript_behavior entry: a
 * monitor target gives only its kind, while an ad report target also nests its report as converted
 * by ReporterFormMapper.
 */
package com.confiant.android.sdk

/**
 * Writes a scanning event as one key, scanningScript_behavior, whose kind names the target.
 */
internal class MetricsEncoder : Encoder2<AdReportModels.ReportText.ScanningEvent> {

    override fun encode(from: AdReportModels.ReportText.ScanningEvent): JSONValue<*> {
        return JSONValue.JSONObject(
            buildMap<String, JSONValue<*>> {
                val target = from.target
                // Used as a value with no else branch, this when must cover every ScanningTarget
                // subtype, so a new subtype needs its own branch here.
                put(
                    "scanningScript_behavior",
                    when (target) {
                        is ScanningTarget.MonitorTarget -> JSONValue.JSONObject(
                            mapOf<String, JSONValue<*>>("kind" to JSONValue.JSONString("monitor")),
                        )
                        is ScanningTarget.AdReportTarget -> JSONValue.JSONObject(
                            mapOf<String, JSONValue<*>>(
                                "kind" to JSONValue.JSONString("reportAd"),
                                "adReport" to ReporterFormMapper().convert(target.adReport),
                            ),
                        )
                    },
                )
            },
        )
    }
}
