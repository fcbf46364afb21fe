/*
 * Assembles script text for WebViews from fixed slices, marker strings and generated report text.
 * AdScriptFactory.buildAdScript produces the monitoring script in full and keeps two pieces of a
 * reporting template. compileForAdReport later fills that template with per-ad report text. Both
 * paths get their text from AdReporting.ReportText.create and pass any failure from it through
 * unchanged.
 */
package com.confiant.android.sdk

internal class AdScript(
    val compiledScriptForWebViewToMonitor: CompiledScript,
    val scriptSlice0ForWebViewToReportAd: String,
    val scriptSlice1ForWebViewToReportAd: String,
) {
    /**
     * Puts this ad's report text between the two stored pieces; for example, pieces "A" and "B"
     * with text "T" give "ATB". A failed ReportText.create returns its error and builds no script.
     */
    fun compileForAdReport(adReportInternal: AdReporting.AdReport): Result<CompiledScript, Error> {
        return AdReporting.ReportText
            .create(
                ReportTarget.AdReportTarget(
                    adReportInternal,
                ),
            )
            .let {
                when (it) {
                    is Result.Success ->
                        Result.Success(
                            CompiledScript(
                                "$scriptSlice0ForWebViewToReportAd${it.value.text}$scriptSlice1ForWebViewToReportAd",
                            ),
                        )
                    is Result.Failure -> Result.Failure(it.error)
                }
            }
    }

    internal object AdScriptFactory {
        fun buildAdScript(
            markerPrefix: String,
            markerPostfix: String,
            slice0: String,
            slice1: String,
            slice2: String,
            needsLeadingMarker: Boolean,
        ): Result<AdScript, Error> {
            return AdReporting.ReportText
                .create(
                    ReportTarget.MonitorTarget,
                )
                .let {
                    when (it) {
                        is Result.Success ->
                            Result.Success(
                                AdScript(
                                    compiledScriptForWebViewToMonitor =
                                        when (needsLeadingMarker) {
                                            // Marker first: the monitor marker sits between slice0
                                            // and slice1, and the report text sits between slice1
                                            // and slice2.
                                            true ->
                                                CompiledScript(
                                                    "$markerPrefix$slice0${ScriptMarkers.monitorMarker().text}$slice1${it.value.text}$slice2$markerPostfix",
                                                )

                                            // Marker last: the report text sits between slice0 and
                                            // slice1, and the monitor marker sits between slice1
                                            // and slice2.
                                            false ->
                                                CompiledScript(
                                                    "$markerPrefix$slice0${it.value.text}$slice1${ScriptMarkers.monitorMarker().text}$slice2$markerPostfix",
                                                )
                                        },
                                    scriptSlice0ForWebViewToReportAd =
                                        when (needsLeadingMarker) {
                                            // The report-ad pieces mirror the monitor layout, with
                                            // the report marker in place of the monitor marker.
                                            // The gap where compileForAdReport inserts ad text is
                                            // the slot the monitor text filled. markerPrefix and
                                            // markerPostfix are not included in these pieces.
                                            true -> "$slice0${ScriptMarkers.reportMarker().text}$slice1"
                                            false -> slice0
                                        },
                                    scriptSlice1ForWebViewToReportAd =
                                        when (needsLeadingMarker) {
                                            true -> slice2
                                            false -> "$slice1${ScriptMarkers.reportMarker().text}$slice2"
                                        },
                                ),
                            )

                        is Result.Failure ->
                            Result.Failure(
                                it.error,
                            )
                    }
                }
        }
    }
}
