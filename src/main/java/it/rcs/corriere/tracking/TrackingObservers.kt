package it.rcs.corriere.tracking

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Tag of this observer
private const val TAG = "TrackingObservers"

// Pattern of the order date, formatted in UTC
private const val ORDER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z"

// Diagnostic logTag
private const val DIAG_TAG = "TRACKING-DIAG"

// Formats `epochMillis` as an order date (UTC).
internal fun formatOrderDate(epochMillis: Long): String =
    SimpleDateFormat(ORDER_DATE_FORMAT, Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(epochMillis))
