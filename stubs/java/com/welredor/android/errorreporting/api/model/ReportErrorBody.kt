// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the body of an error report.
package com.welredor.android.errorreporting.api.model

data class ReportErrorBody(
    val userId: String?,
    val domain: String?,
    val url: String?,
    val referrer: String?,
    val errorMessage: String,
    val stackTrace: String?,
    val details: String?,
    val userAgent: String,
)
