/*
 * Carries the settings given at initialisation as read-only values; the class adds no logic beyond
 * what its constructor receives.
 */
package com.confiant.android.sdk

internal class InitConfig(
    val apiKey: String?,
    val enabled: Boolean,
    val samplingRate: Double,
    val allowedHosts: Array<String>?,
    val environment: Environment,
) {
    /**
     * Config CDN format version
     */
    @Suppress("unused")
    private val versionConfigCDNFormat = "38"

    /**
     * Scanning script API version
     */
    @Suppress("unused")
    private val versionScanningScriptAPI = "38"
}
