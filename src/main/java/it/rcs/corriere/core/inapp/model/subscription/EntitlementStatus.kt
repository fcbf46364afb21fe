package it.rcs.corriere.core.inapp.model.subscription

/**
 * Entitlement of the user for one price type, as resolved by
 * [Subscriptions.isUserEntitledForPriceType].
 */
enum class EntitlementStatus {
    USER_ENTITLED,
    USER_NOT_ENTITLED,
    MAX_DEVICES_COUNT_EXCEEDED,
    MAX_MOBILE_DEVICES_COUNT_EXCEEDED,
    MAX_DESKTOP_DEVICES_COUNT_EXCEEDED,
    DEVICE_BLOCKED,
    ADS_SUBSCRIPTION_NEEDS_OPT_IN,
}
