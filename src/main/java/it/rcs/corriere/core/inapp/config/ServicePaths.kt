/*
 * Groups the path strings for catalog, subscription, entitlement, device and session calls into
 * one immutable value.
 */
package it.rcs.corriere.core.inapp.config

/**
 * Only checkSubscriptionExtended and validateSession have defaults; every other path must be
 * passed at construction.
 */
data class ServicePaths(
    val catalog: String,
    val catalogByName: String,
    val checkSubscription: String,
    val checkSubscriptionExtended: String = "",
    val extendSubscription: String,
    val swgRestoreEntitlements: String,
    val getDevices: String,
    val resetDevices: String,
    val getDevicesByAppCategory: String,
    val myDevice: String,
    val deviceDisconnect: String,
    val deviceDisconnectAll: String,
    val deviceResetByAppCategory: String,
    val deviceLogout: String,
    val sendActivationEmail: String,
    val validateSession: String = "",
)
