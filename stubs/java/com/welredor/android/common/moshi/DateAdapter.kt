// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the date format the SDK's servers use.
package com.welredor.android.common.moshi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateAdapter {
    fun toDateString(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
