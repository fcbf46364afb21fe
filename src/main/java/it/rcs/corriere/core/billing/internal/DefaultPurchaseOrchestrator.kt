package it.rcs.corriere.core.billing.internal

private const val TAG = "PurchaseOrchestrator"

private const val CHANGE_OFFER_TRUE = "true"

private const val STORE_TYPE_GOOGLE = "google"

/**
 * 30,000 ms is 30 seconds.
 */
private const val SUBSCRIPTION_REFRESH_TIMEOUT_MS = 30_000L

/**
 * 15 * 60,000 ms is 900,000 ms, which is 15 minutes.
 */
const val PURCHASES_UPDATED_TIMEOUT_MS = 15 * 60_000L
