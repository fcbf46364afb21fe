/*
 * Turns an AdReport into a JsonValue.JsonObject whose keys match the report's property names. The
 * email, both version strings and submittedByWebsiteOwner are always written, while each optional
 * issue flag and the additional details appear only when non-null.
 */
package com.confiant.android.sdk

class ReporterFormMapper : CodingMap.Encoder {
    override fun convert(data: Any): Any {
        // Any other input type throws ClassCastException here, and the cast also smart-casts data
        // for the reads below.
        data as AdReportModels.AdReport
        return JsonValue.JsonObject(
            buildMap {
                put("reporterEmail", JsonValue.JsonString(data.reporterEmail))
                put("sdkVersionString", JsonValue.JsonString(data.sdkVersionString))
                put("scanningScriptVersionString", JsonValue.JsonString(data.scanningScriptVersionString))
                // A null flag leaves its key out instead of writing JSON null: issueTypeOther =
                // null gives no key, while false gives issueTypeOther: false.
                data.issueTypeInBannerVideoOrSound?.let {
                    put("issueTypeInBannerVideoOrSound", JsonValue.JsonBoolean(it))
                }
                data.issueTypeOffensiveOrAdultContent?.let {
                    put("issueTypeOffensiveOrAdultContent", JsonValue.JsonBoolean(it))
                }
                data.issueTypeOverlapsPageContent?.let {
                    put("issueTypeOverlapsPageContent", JsonValue.JsonBoolean(it))
                }
                data.issueTypeCompetitiveAdvertiser?.let {
                    put("issueTypeCompetitiveAdvertiser", JsonValue.JsonBoolean(it))
                }
                data.issueTypeScamOrMisleadingClaim?.let {
                    put("issueTypeScamOrMisleadingClaim", JsonValue.JsonBoolean(it))
                }
                data.issueTypePerformanceOrBadUX?.let {
                    put("issueTypePerformanceOrBadUX", JsonValue.JsonBoolean(it))
                }
                data.issueTypeOther?.let {
                    put("issueTypeOther", JsonValue.JsonBoolean(it))
                }
                data.issueAdditionalDetails?.let {
                    put("issueAdditionalDetails", JsonValue.JsonString(it))
                }
                // buildMap keeps insertion order, so this key comes last in the map.
                put("submittedByWebsiteOwner", JsonValue.JsonBoolean(data.submittedByWebsiteOwner))
            }
        )
    }
}
