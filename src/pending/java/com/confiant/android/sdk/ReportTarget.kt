/*
 * Chooses what report text is generated for, either monitoring or one ad report, and encodes that
 * choice as a JSON object. AdScript passes these targets to AdReporting.ReportText.create. Only
 * the ad-report form also carries the encoded adReport.
 */
package com.confiant.android.sdk

internal sealed class ReportTarget {
    object MonitorTarget : ReportTarget()

    class AdReportTarget(val adReport: AdReporting.AdReport) : ReportTarget()

    class ReportTargetEncoder : Encoder2<ReportTarget> {
        override fun encode(from: ReportTarget): JsonValue<*> {
            return when (from) {
                is MonitorTarget -> {
                    JsonValue.JsonObject(jsonStringMap("monitor", "kind"))
                }
                is AdReportTarget -> {
                    JsonValue.JsonObject(
                        mapOf(
                            jsonStringPair("reportAd", "kind"),
                            "adReport" to ReportFormMapper().encode(from.adReport),
                        ),
                    )
                }
            }
        }
    }
}
