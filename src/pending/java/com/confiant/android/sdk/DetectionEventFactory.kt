/*
 * Turns an optional detection record and an optional placement id into a public detection Event by
 * copying fields one to one. When the config has verbose mode on, it also serialises that event to
 * JSON and tracks it as a Werror labelled "InAppDetectionCallback". The event is returned whether
 * or not it was reported.
 */
package com.confiant.android.sdk

internal class DetectionEventFactory(val config: WebViewBaseConfig) :
    (DetectionObserving.DetectionInfo.DetectionRecord?, String?) -> DetectionObserving.Event {

    override fun invoke(
        detection: DetectionObserving.DetectionInfo.DetectionRecord?,
        placementId: String?,
    ): DetectionObserving.Event {
        // A null record gives an event with no detection report, but the placement id is still
        // kept.
        val detectionEvent = DetectionObserving.Event(
            placementId = placementId,
            detectionReport = detection?.let { record ->
                DetectionObserving.Report(
                    blockingType = record.blockingType,
                    blockingId = record.blockingId,
                    isBlocked = record.isBlocked,
                    impressionData = DetectionObserving.ImpressionData(
                        provider = record.impressionData.provider,
                        adType = record.impressionData.adType,
                    ),
                )
            },
        )

        // Only in verbose mode does a detection also send a tracking report, so the extra work
        // happens only then.
        if (config.verboseEnabled) {
            val message = JSONValue.JSONObject(
                buildMap<String, JSONValue<*>> {
                    // A null placement id or a null ad type leaves its key out of the JSON; it is
                    // not written as null.
                    detectionEvent.placementId?.let { put("placementId", JSONValue.JSONString(it)) }
                    detectionEvent.detectionReport?.let { report ->
                        val impressionData = report.impressionData
                        // The blocking type is written as a Double, so a blocking type of 2
                        // appears as 2.0.
                        put(
                            "detectionReport",
                            JSONValue.JSONObject(
                                mapOf<String, JSONValue<*>>(
                                    "blockingType" to JSONValue.JSONNumber(report.blockingType.toDouble()),
                                    "blockingId" to JSONValue.JSONString(report.blockingId),
                                    "isBlocked" to JSONValue.JSONBool(report.isBlocked),
                                    "impressionData" to JSONValue.JSONObject(
                                        buildMap<String, JSONValue<*>> {
                                            put("provider", JSONValue.JSONString(impressionData.provider))
                                            impressionData.adType?.let { put("adType", JSONValue.JSONString(it)) }
                                        },
                                    ),
                                ),
                            ),
                        )
                    }
                },
            )
            // The ErrorReport only pairs the label with the JSON message; its label and message
            // are then passed on to the Werror.
            val errorReport = ErrorReport("InAppDetectionCallback", message)
            val propertyId = config.propertyId
            val debugIdInApp = Confiant.debugIdInApp
            // The prefixed id is derived from the config's property id, the same way the factory
            // builds it for other reports.
            val prefixedTPId = Werror.Factory.prefixedTPId(propertyId)
            // The arguments are positional: label, source "InApp.Android", message, property id,
            // prefixed id, in-app debug id, and null for the last field.
            val werror = Werror(
                errorReport.label,
                "InApp.Android",
                errorReport.message,
                propertyId,
                prefixedTPId,
                debugIdInApp,
                null,
            )
            Confiant.trackWerror(werror, config)
        }

        return detectionEvent
    }
}
