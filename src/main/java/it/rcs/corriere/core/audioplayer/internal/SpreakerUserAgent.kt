/*
 * Formats a user-agent string as appName/version (Phone or Tablet; Android release; language tag).
 * For example, "News", "", false, "14", "it-IT" gives "News/0.0.0 (Phone; Android 14; it-IT)".
 */
package it.rcs.corriere.core.audioplayer.internal

object SpreakerUserAgent {
    fun build(
        appName: String,
        appVersion: String,
        isTablet: Boolean,
        osRelease: String,
        languageTag: String,
    ): String {
        val versionPart = appVersion.ifBlank { FALLBACK_APP_VERSION }
        val devicePart = if (isTablet) DEVICE_TYPE_TABLET else DEVICE_TYPE_PHONE
        return "$appName/$versionPart ($devicePart; Android $osRelease; $languageTag)"
    }

    private const val FALLBACK_APP_VERSION = "0.0.0"
    private const val DEVICE_TYPE_PHONE = "Phone"
    private const val DEVICE_TYPE_TABLET = "Tablet"
}
