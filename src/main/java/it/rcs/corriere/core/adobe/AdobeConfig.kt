/*
 * Settings for the Adobe service: the SDK environment id and a debug-logging switch.
 */
package it.rcs.corriere.core.adobe

data class AdobeConfig(
    val environmentFileId: String,
    val isDebugLoggingEnabled: Boolean = false
)
