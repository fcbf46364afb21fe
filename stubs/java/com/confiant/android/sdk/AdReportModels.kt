// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// an ad report filed by a reader or the site owner.
package com.confiant.android.sdk

class AdReportModels {
    class AdReport(
        val reporterEmail: String,
        val sdkVersionString: String,
        val scanningScriptVersionString: String,
        val issueTypeInBannerVideoOrSound: Boolean? = null,
        val issueTypeOffensiveOrAdultContent: Boolean? = null,
        val issueTypeOverlapsPageContent: Boolean? = null,
        val issueTypeCompetitiveAdvertiser: Boolean? = null,
        val issueTypeScamOrMisleadingClaim: Boolean? = null,
        val issueTypePerformanceOrBadUX: Boolean? = null,
        val issueTypeOther: Boolean? = null,
        val issueAdditionalDetails: String? = null,
        val submittedByWebsiteOwner: Boolean = false,
    )
}
