@file:JvmName("AdobeLifecycleAndEcidBridgeKt")

package it.rcs.corriere.tracking

private const val TAG: String = "AdobeBridge"

internal const val APPSFLYER_ECID_KEY: String = "adobe_ecid"

/**
 * One-second budget passed to awaitExperienceCloudId.
 */
internal const val ECID_TIMEOUT_MS: Long = 1000L
