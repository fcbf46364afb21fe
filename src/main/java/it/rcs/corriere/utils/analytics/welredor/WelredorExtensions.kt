/*
 * Builder extensions that add the property groups buildTrackerProps attaches to page events:
 * Watson classification fields, a nested user object with login and subscription state, a
 * time-of-day stamp and the device type.
 */
package it.rcs.corriere.utils.analytics.welredor

import android.content.Context
import android.content.res.Configuration
import com.welredor.android.EventProperties
import it.rcs.corriere.data.SessionData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun EventProperties.Builder.withWatson(): EventProperties.Builder = with(
    "classifications_watson", EventProperties.Builder()
        .with("categories", EventProperties.ALCHEMY_TAXONOMY)
        .with("concepts", EventProperties.ALCHEMY_CONCEPTS)
        .with("emotion", EventProperties.ALCHEMY_DOCUMENT_EMOTION)
        .with("entities", EventProperties.ALCHEMY_ENTITIES)
        .with("keywords", EventProperties.ALCHEMY_KEYWORDS)
        .with("sentiment", EventProperties.ALCHEMY_DOCUMENT_SENTIMENT)
        .build()
)

/**
 * The labels come from SessionData when the properties are built, so a login change shows only in
 * later page events.
 */
fun EventProperties.Builder.withUserInfo(context: Context): EventProperties.Builder = with("user", EventProperties.Builder()
    .with("login_status", if (SessionData.isLogged(context)) "loggedin" else "not loggedin")
    .with("paywall", if (SessionData.isSubscriptor(context)) "sottoscritto" else "non sottoscritto")
    .build()
)

fun EventProperties.Builder.withDatalakeTimestamp(): EventProperties.Builder {
    // Holds the time of day only, with no date; 2:05:09.042 pm becomes "14:05:09:042".
    val timestamp = SimpleDateFormat("HH:mm:ss:SSS", Locale.ITALIAN).format(Calendar.getInstance().time)
    return with("timestamp_datalake", timestamp)
}

fun EventProperties.Builder.withDeviceTypeProp(context: Context) = with("device_type", if(context.isTablet()) "tablet" else "smartphone")

/**
 * Screen size buckets LARGE and above count as tablet; smaller ones count as smartphone.
 */
private fun Context.isTablet() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
