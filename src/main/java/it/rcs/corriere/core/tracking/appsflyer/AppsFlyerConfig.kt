package it.rcs.corriere.core.tracking.appsflyer

/**
 * AppsFlyer SDK configuration: the dev key and whether debug logging is enabled.
 */
data class AppsFlyerConfig(
    val devKey: String,
    val isDebugLoggingEnabled: Boolean = false,
)
