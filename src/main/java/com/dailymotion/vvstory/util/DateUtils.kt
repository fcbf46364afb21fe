/*
 * Formats Unix timestamps given in seconds, either as an English relative age or as a UTC ISO-8601
 * string with milliseconds.
 */
package com.dailymotion.vvstory.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateUtils {

    fun getRelativeTimeString(createdTimeSeconds: Long): String {
        val nowMillis = System.currentTimeMillis()
        val createdMillis = createdTimeSeconds * 1000
        // Each bucket truncates by integer division, so a difference of 9,000,000 ms reads "2
        // hours ago".
        val diffMillis = nowMillis - createdMillis

        return when {
            diffMillis < 60_000 -> "${diffMillis / 1000} seconds ago"
            diffMillis < 3_600_000 -> "${diffMillis / 60_000} minutes ago"
            diffMillis < 86_400_000 -> "${diffMillis / 3_600_000} hours ago"
            else -> {
                // A difference of a day or more shows the creation day, abbreviated month and year
                // in UTC instead of an age.
                val sdf = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                sdf.format(Date(createdMillis))
            }
        }
    }

    fun getIsoString(createdTimeSeconds: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(createdTimeSeconds * 1000))
    }
}
